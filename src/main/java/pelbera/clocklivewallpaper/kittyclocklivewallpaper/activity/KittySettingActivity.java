/*
 * Settings screen for the clock wallpaper: one slider for size, two for position and two checkbox
 * rows, all writing to PrefsUtils as soon as the user changes them, with no save step. Each slider
 * and checkbox image is first set from its stored value, and the slider listeners are attached
 * after that. When NetworkChecker reports a connection, a banner goes into banner_container,
 * chosen at random between the AdMob and Facebook helpers, and AdMob is the fallback when the
 * Facebook one reports failure. A Facebook interstitial is started on every create, and onDestroy
 * releases the Facebook helpers.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Random;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.AdmobBanner;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.FacebookBanner;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.FacebookInterstitial;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.NetworkChecker;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.PrefsUtils;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.ScreenUtils;

public class KittySettingActivity extends AppCompatActivity {
    /**
     * Checkbox images for the two second-hand rows, kept as fields so the click listeners can swap
     * their drawables.
     */
    ImageView showSecondView, secondAnimationView;
    SeekBar seekBar;
    /**
     * Set only when the random pick chooses Facebook and stays null otherwise, which is why
     * onDestroy checks it.
     */
    FacebookBanner bannerAdHelper;
    FacebookInterstitial interstitialAdHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kittyactivity_settings);

        PrefsUtils.setSettingsEnabled(true);

        findViewById(R.id.ivbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setProgress(PrefsUtils.getClockSize());
        // The stored size is applied before the range is narrowed to 0..60, and the listener is
        // attached only afterwards, so neither step writes back to preferences.
        seekBar.setMax(60);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // There is no fromUser check here, so every progress change made after this point,
                // programmatic or not, is saved as the clock size.
                PrefsUtils.setClockSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar seekBarDx = (SeekBar) findViewById(R.id.seekbar_dx);
        // The slider maps a signed horizontal offset onto 0..width by adding half the screen
        // width: on a 1080-wide screen, stored dx 0 shows at 540 and dx -540 shows at 0.
        seekBarDx.setMax(ScreenUtils.getScreenWidth());
        seekBarDx.setProgress(PrefsUtils.getClockDx() + ScreenUtils.getScreenWidth() / 2);
        seekBarDx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // This reverses the mapping above, so dragging to 740 on a 1080-wide screen
                    // stores dx 200. Only user drags are saved, which means programmatic progress
                    // changes leave the stored offset alone.
                    PrefsUtils.setClockDx(progress - ScreenUtils.getScreenWidth() / 2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar seekBarDy = (SeekBar) findViewById(R.id.seekbar_dy);
        // Same centring as the dx slider but using screen height, so dy runs from minus half to
        // plus half the height.
        seekBarDy.setMax(ScreenUtils.getScreenHeight());
        seekBarDy.setProgress(PrefsUtils.getClockDy() + ScreenUtils.getScreenHeight() / 2);
        seekBarDy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    PrefsUtils.setClockDy(progress - ScreenUtils.getScreenHeight() / 2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        showSecondView = (ImageView) findViewById(R.id.imgShowSecond);
        secondAnimationView = (ImageView) findViewById(R.id.imgSecondAnimation);


        findViewById(R.id.layoutShowSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag and the checkbox image flip together, so the image matches the
                // value just written.
                if (PrefsUtils.isShowSecond()) {
                    PrefsUtils.setShowSecond(false);
                    showSecondView.setImageResource(R.drawable.checkbox_unchecked);
                } else {
                    PrefsUtils.setShowSecond(true);
                    showSecondView.setImageResource(R.drawable.checkbox_checked);
                }
            }
        });

        findViewById(R.id.layoutSecondAnimation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsUtils.isSecondAnimation()) {
                    PrefsUtils.setSecondAnimation(false);
                    secondAnimationView.setImageResource(R.drawable.checkbox_unchecked);
                } else {
                    PrefsUtils.setSecondAnimation(true);
                    secondAnimationView.setImageResource(R.drawable.checkbox_checked);
                }
            }
        });

        // Both checkbox images are set from the stored preferences so the rows are correct before
        // any click.
        if (PrefsUtils.isShowSecond()) {
            showSecondView.setImageResource(R.drawable.checkbox_checked);
        } else {
            showSecondView.setImageResource(R.drawable.checkbox_unchecked);
        }

        if (PrefsUtils.isSecondAnimation()) {
            secondAnimationView.setImageResource(R.drawable.checkbox_checked);
        } else {
            secondAnimationView.setImageResource(R.drawable.checkbox_unchecked);
        }

        final LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        if (NetworkChecker.isConnected(this)) {
            // load banner
            if (new Random().nextInt(4) % 2 == 0) {
                // The test above passes for 0 and 2 out of 0..3, so AdMob and Facebook each get
                // half the draws.
                new AdmobBanner().loadBanner(this, bannerContainer, 1);
            } else {
                bannerAdHelper = new FacebookBanner();
                bannerAdHelper.loadBanner(this, bannerContainer);
                // When Facebook fails, an AdMob banner of size type 1 is added to the same
                // container. Setting the listener after loadBanner still works because
                // FacebookBanner reads it only when its failure callback fires.
                bannerAdHelper.setFallbackListener(new FacebookBanner.BannerFallbackListener() {
                    @Override
                    public void onAdFailed() {
                        new AdmobBanner().loadBanner(KittySettingActivity.this, bannerContainer, 1);
                    }
                });
            }
        }

        // load full
        interstitialAdHelper = new FacebookInterstitial();
        // This runs whether or not a connection was detected, and the helper is kept in a field so
        // onDestroy can release it.
        interstitialAdHelper.load(this);
    }

    @Override
    protected void onDestroy() {
        // Only the Facebook helpers are released, because the AdMob banners created here are not
        // held in any field.
        if (bannerAdHelper != null) {
            bannerAdHelper.destroy();
        }
        if (interstitialAdHelper != null) {
            interstitialAdHelper.destroy();
        }
        super.onDestroy();
    }
}
