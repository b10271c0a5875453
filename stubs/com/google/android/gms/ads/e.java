/*
 * Stand-in for the ads library's banner view (the library isn't served). There is no ad
 * network here: a load keeps the request and never fills, so the view measures to its ad size.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.d.b_2;

public final class e extends b_2 {
    private c_2 request;

    public e(Context context) {
        super(context);
    }

    /** Loads an ad for the request: none ever arrives. */
    public final void a(c_2 request) {
        this.request = request;
    }
}
