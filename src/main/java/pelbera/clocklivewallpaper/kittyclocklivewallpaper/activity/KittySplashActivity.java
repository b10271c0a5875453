/*
 * Splash screen that waits three seconds, then either shows an AdMob interstitial or opens
 * KittyMainActivity and finishes. The interstitial is requested in about half of launches, and
 * when it is shown, navigation moves to onAdClosed instead. Back cancels the pending redirect and
 * closes the splash without opening the main screen.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import java.util.Random;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.AdmobInterstitial;

public class KittySplashActivity extends AppCompatActivity implements AdmobInterstitial.AdClosedListener {
    AdmobInterstitial interstitialHelper;
    Handler handler = new Handler();
    Runnable redirectRunnable = new Runnable() {
        @Override
        public void run() {
            // A true result means onAdClosed will do the navigation, so nothing happens here.
            if (!interstitialHelper.showIfReady()) {
                startActivity(new Intent(KittySplashActivity.this, KittyMainActivity.class));
                finish();
            }
        }
    };

    public void scheduleRedirect() {
        handler.postDelayed(redirectRunnable, 3000);
    }

    @Override
    public void onAdClosed() {
        startActivity(new Intent(KittySplashActivity.this, KittyMainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        try {
            handler.removeCallbacks(redirectRunnable);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash that is recreated or closed drops its own pending redirect.
        handler.removeCallbacks(redirectRunnable);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kittyactivity_splash);


        // The redirect is scheduled before interstitialHelper is created, which works because the
        // delayed run cannot happen until after onCreate returns.
        scheduleRedirect();
        interstitialHelper = new AdmobInterstitial();
        interstitialHelper.setListener(this);

        // When this branch is skipped, interstitialAd stays null, showIfReady returns false, and
        // the redirect goes straight to the main screen.
        if (new Random().nextInt(2) == 0) {
            // load admob interstitial
            interstitialHelper.createAd(this);
            interstitialHelper.loadAd();
        }


    }

}
