/*
 * Part of the Audience Network stand-ins (the SDK isn't served): there is no ad network here,
 * so a load is answered later, on the main looper as a network reply would be, with an error.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoNetworkLoad implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final a_2 ad;
    private d listener;

    NoNetworkLoad(a_2 ad) {
        this.ad = ad;
    }

    void setListener(d listener) {
        this.listener = listener;
    }

    void start() {
        handler.post(this);
    }

    void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.a(ad, new c("No ad network"));
        }
    }
}
