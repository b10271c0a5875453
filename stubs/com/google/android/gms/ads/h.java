/*
 * Stand-in for the ads library's interstitial (the library isn't served). There is no ad
 * network here: it keeps what it is given, a load never fills, and show does nothing unloaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class h {
    private final Context context;
    private String adUnitId;
    private c_2 request;
    private AdListener listener;

    public h(Context context) {
        this.context = context;
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void a(c_2 request) {
        this.request = request;
    }

    public final void a(AdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public final boolean a() {
        return false;
    }

    /** Whether a load is under way: none stays open, as none is sent. */
    public final boolean b() {
        return false;
    }

    /** Shows a loaded ad: with nothing loaded, nothing changes. */
    public final void c() {
    }
}
