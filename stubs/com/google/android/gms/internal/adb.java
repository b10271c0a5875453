/*
 * Stand-in for the ads library's view delegate (the library isn't served): it keeps the
 * listener, sizes and unit id that the ad view hands it.
 */
package com.google.android.gms.internal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class adb {
    private AdListener listener;
    private AdSize[] sizes;
    private String adUnitId;

    public final AdListener b() {
        return listener;
    }

    /** The first size set, or null. */
    public final AdSize c() {
        return sizes == null || sizes.length == 0 ? null : sizes[0];
    }

    public final String e() {
        return adUnitId;
    }

    public final void a(AdListener listener) {
        this.listener = listener;
    }

    public final void a(AdSize[] sizes) {
        this.sizes = sizes;
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
