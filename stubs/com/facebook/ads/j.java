/*
 * Stand-in for the Audience Network SDK's interstitial (the SDK isn't served): its load fails
 * later with an error to its listener; show with nothing loaded does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public final class j implements a_2 {
    private final String placementId;
    private final NoNetworkLoad load = new NoNetworkLoad(this);

    public j(Context context, String placementId) {
        this.placementId = placementId;
    }

    public final void a(l listener) {
        load.setListener(listener);
    }

    public final void a() {
        load.start();
    }

    public final void b() {
        load.cancel();
    }

    public final void c() {
    }
}
