/*
 * Builds a Facebook banner view with the placement id from R.string.fbanner, adds it to a layout
 * and calls a() on it. Of its callbacks, only the error one is forwarded, and it goes to an
 * optional BannerFallbackListener. destroy calls b() on the view and clears the field, so repeated
 * calls do nothing, and both methods swallow exceptions.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.f;
import com.facebook.ads.g;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;

public class FacebookBanner {
    g adView = null;

    public void destroy() {
        try {
            if (adView != null) {
                adView.b();
                adView = null;
            }
        } catch (Exception ex) {

        }
    }

    public void loadBanner(Context context, final LinearLayout bannerLayout) {
        try {
            adView = new g(context, context.getString(R.string.fbanner), f.c);
            // Add the ad view to your activity layout
            bannerLayout.addView(adView);
            // Set an ad listener to the banner view
            adView.setAdListener(new com.facebook.ads.d() {
                @Override
                public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c error) {
                    // fallbackListener is read at callback time, not at registration, so setting
                    // it after loadBanner returns, as KittySettingActivity does, still catches
                    // failures reported later. The other three callbacks are ignored.
                    if (fallbackListener != null) {
                        fallbackListener.onAdFailed();
                    }
                }

                @Override
                public void a(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void b(com.facebook.ads.a_2 ad) {

                }

                @Override
                public void c(com.facebook.ads.a_2 ad) {

                }
            });
            // Request to load an ad to the adView
            adView.a();
        } catch (Exception e) {
        }
    }

    /**
     * Null until setFallbackListener is called, and a failure that arrives while it is null goes
     * unreported.
     */
    BannerFallbackListener fallbackListener = null;

    public void setFallbackListener(BannerFallbackListener listener) {
        fallbackListener = listener;
    }

    public interface BannerFallbackListener {
        void onAdFailed();
    }
}
