/*
 * Wraps one AdMob interstitial: createAd builds it with the unit id from R.string.full, loadAd
 * sends a request, and showIfReady calls c() and reports back through AdClosedListener. createAd
 * has to run first, because the other two do nothing while interstitialAd is null. Every method
 * swallows exceptions.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads;

import android.content.Context;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;

public class AdmobInterstitial {
    h interstitialAd = null;
    AdClosedListener listener = null;

    /**
     * It does nothing unless createAd has already set interstitialAd.
     */
    public void loadAd() {
        try {
            // The request is also skipped when either interstitialAd.b() or interstitialAd.a()
            // returns true.
            if ((interstitialAd != null) && (!interstitialAd.b()) && (!interstitialAd.a())) {
                final c_2 adRequest = new c_2.a_2().a();
                interstitialAd.a(adRequest);
            }
        } catch (Exception ex) {

        }
    }

    public void createAd(Context context) {
        try {
            interstitialAd = new h(context);
            interstitialAd.a(context.getString(R.string.full));
        } catch (Exception ex) {
        }
    }

    public void setListener(AdClosedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when interstitialAd exists, a() is true, and both c() and the listener
     * registration finish without an exception. A caller that gets false must move on by itself,
     * as KittySplashActivity does.
     */
    public boolean showIfReady() {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.a()) {
                    interstitialAd.c();
                    interstitialAd.a(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void c() {
                            super.c();
                            // The listener is read when the callback fires, so one set later is
                            // still notified, and a null listener means nobody is told.
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }
                    });
                    return true;
                }
            }
        } catch (Exception ex) {

        }
        return false;
    }


    public interface AdClosedListener {
        void onAdClosed();
    }
}
