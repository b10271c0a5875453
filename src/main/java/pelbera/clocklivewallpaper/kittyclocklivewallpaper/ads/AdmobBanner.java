/*
 * Creates an AdMob banner view, sets its size and the unit id from R.string.banner, passes it a
 * freshly built request and appends it to the given layout.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.AdSize;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;

public class AdmobBanner {
    com.google.android.gms.ads.e adView = null;

    public void loadBanner(Context context, LinearLayout bannerLayout, int adsizetype) {
        try {
            adView = new com.google.android.gms.ads.e(context);
            // adsizetype 0, 1 and 2 select AdSize.g, AdSize.a and AdSize.e, and any other value
            // leaves the size unset. Exceptions are swallowed, so a failure before addView leaves
            // the layout unchanged.
            if (adsizetype == 0) {
                adView.setAdSize(AdSize.g);
            } else if (adsizetype == 1) {
                adView.setAdSize(AdSize.a);
            } else if (adsizetype == 2) {
                adView.setAdSize(AdSize.e);
            }
            adView.setAdUnitId(context.getString(R.string.banner));
            final c_2 adRequest = new c_2.a_2().a();
            adView.a(adRequest);
            bannerLayout.addView(adView);
        } catch (Exception ex) {
        }
    }
}
