/*
 * Stand-in for the Audience Network SDK's banner view (the SDK isn't served): an empty view
 * whose load fails later with an error to its listener; destroy drops a pending answer.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class g extends LinearLayout implements a_2 {
    private final String placementId;
    private final f size;
    private final NoNetworkLoad load = new NoNetworkLoad(this);

    public g(Context context, String placementId, f size) {
        super(context);
        this.placementId = placementId;
        this.size = size;
    }

    public final void setAdListener(d listener) {
        load.setListener(listener);
    }

    public final void a() {
        load.start();
    }

    public final void b() {
        load.cancel();
    }
}
