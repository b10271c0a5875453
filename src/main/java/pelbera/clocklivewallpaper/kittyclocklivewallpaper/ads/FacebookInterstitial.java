/*
 * Creates a Facebook interstitial with the placement id from R.string.ffull, registers a listener
 * and calls a() on it. The listener's one-argument a callback calls c() on the same object, so the
 * caller has no step to take after load. destroy calls b() and clears the field.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads;

import android.content.Context;

import com.facebook.ads.j;
import com.facebook.ads.l;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;

public class FacebookInterstitial {
    j interstitialAd = null;
    InterstitialEventListener listener = null;

    public void destroy() {
        try {
            if (interstitialAd != null) {
                // Clearing the field makes a second destroy do nothing.
                interstitialAd.b();
                interstitialAd = null;
            }
        } catch (Exception ex) {

        }
    }

    public void load(Context context) {
        try {
            interstitialAd = new j(context, context.getString(R.string.ffull));
            interstitialAd.a(new l() {
                @Override
                public void e(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c error) {

                }

                // shows the interstitial as soon as it has loaded
                @Override
                public void a(com.facebook.ads.a_2 ad) {
                    interstitialAd.c();
                }

                @Override
                public void b(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void c(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void d(com.facebook.ads.a_2 ad) {

                }
            });
            interstitialAd.a();
        } catch (Exception e) {
        }
    }

    public interface InterstitialEventListener {
    }
}
