/*
 * Lets the user compose the clock wallpaper and then hand it to the system. The picker buttons
 * show one shared RecyclerView in an overlay, filled by a grid adapter over an asset folder, and
 * the size button shows a seek bar panel instead; the back button and back key close whichever
 * overlay is open before leaving. Choices are stored through PrefsUtils, and KittyDrawView redraws
 * from them. A gallery photo passes through a storage-permission check, an optional interstitial
 * whose close callback resumes the flow, and a UCrop step whose output path becomes the
 * background. Banners try Facebook first and fall back to AdmobBanner.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.adapter.BackgroundAdapter;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.adapter.DialAdapter;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.adapter.DigitAdapter;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.adapter.HandsAdapter;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.AdmobInterstitial;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.AdmobBanner;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.FacebookBanner;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.ads.NetworkChecker;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.KittyMyWallpaperService;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.PrefsUtils;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.ScreenUtils;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.view.CustomTextView;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.view.KittyDrawView;

public class KittyPreviewActivity extends AppCompatActivity implements View.OnClickListener, AdmobInterstitial.AdClosedListener {
    /**
     * This previews the current prefs, and redraw() is called after each change made on this
     * screen.
     */
    KittyDrawView drawView;
    SeekBar seekBar;
    CustomTextView titleText;
    /**
     * This is only set when the device is online at creation, hence the null check in onDestroy.
     */
    FacebookBanner adManager;
    /**
     * The gallery pick is kept here until the interstitial closes, so that onAdClosed can crop it.
     */
    Uri selectedImage = null;
    /**
     * These are the request codes for startActivityForResult, and onActivityResult branches only
     * on galleryRequestCode.
     */
    private final int galleryRequestCode = 11;
    private final int wallpaperRequestCode = 101;
    AdmobInterstitial interstitial;

    /**
     * Lists the file names in one assets folder. It returns null, not an empty list, when the
     * folder is empty or cannot be read, and the show methods pass that null straight to their
     * adapters.
     */
    private ArrayList<String> listAssets(String assetFolder) {
        ArrayList<String> tList = new ArrayList<String>();
        try {
            String[] list = getAssets().list(assetFolder);

            if (list != null && list.length > 0) {
                Collections.addAll(tList, list);
                return tList;
            }
        } catch (IOException ex) {
        }
        return null;
    }

    /**
     * UCrop.getOutput gives back the destination Uri that was passed to UCrop.of, which is a file
     * in the cache directory. Its path becomes the background pref before the redraw.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            PrefsUtils.setBackgroundPref("" + resultUri.getPath());
            drawView.redraw();
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows UCrop's own error message when one is attached, and a generic toast otherwise.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image that can be opened as a stream.
     * The pick comes back to onActivityResult under galleryRequestCode.
     */
    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
    }

    /**
     * The four show methods differ only in their adapter, asset folder and title. Each one
     * replaces the shared RecyclerView's two-column layout manager and adapter, then shows it
     * together with the overlay; onClick sets up the header buttons before calling them.
     */
    void showClockList() {
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        DialAdapter adapter = new DialAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setItems(listAssets("dial"));
        findViewById(R.id.recyclerview).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleText.setText("Clock");
    }

    void showDigitList() {
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        DigitAdapter adapter = new DigitAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setItems(listAssets("digit"));
        findViewById(R.id.recyclerview).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleText.setText("Digit");
    }

    void showHandsList() {
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        HandsAdapter adapter = new HandsAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setItems(listAssets("hands"));
        findViewById(R.id.recyclerview).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleText.setText("Hands");
    }

    void showBackgroundList() {
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        BackgroundAdapter adapter = new BackgroundAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setItems(listAssets("bg"));
        findViewById(R.id.recyclerview).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
        titleText.setText("Background");
    }

    /**
     * Redraws with the current prefs. Then onBackPressed closes the list overlay if one is open,
     * or otherwise leaves the activity.
     */
    public void resetPreview() {
        drawView.redraw();
        onBackPressed();
    }

    /**
     * Requests the system preview for this app's wallpaper service; if that screen is missing, it
     * retries with the component built from the package and class names, or the generic chooser on
     * API levels below 16, and says so when that is missing too.
     */
    void setLiveWallpaper() {
        Intent intent;
        try {
            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, KittyMyWallpaperService.class));
            // onActivityResult has no branch for this request code, so the result is ignored.
            startActivityForResult(intent, wallpaperRequestCode);
        } catch (ActivityNotFoundException ex) {
            intent = new Intent();
            // ACTION_CHANGE_LIVE_WALLPAPER and its component extra exist from API 16, so older
            // systems only get the general live wallpaper chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), KittyMyWallpaperService.class.getCanonicalName()));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            try {
                startActivityForResult(intent, wallpaperRequestCode);
            } catch (ActivityNotFoundException notFound) {
                Toast.makeText(this, R.string.toast_live_wallpaper_unavailable, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * This is the second half of the gallery flow when an interstitial was shown: it crops the
     * kept pick, or shows a toast if the picker gave no Uri. It uses the same crop setup as
     * onActivityResult, so the two must be changed together.
     */
    @Override
    public void onAdClosed() {
        if (selectedImage != null) {
            // The output is always the same cache file, so each crop overwrites the last one. The
            // aspect ratio is screen width to screen height, so the result matches the screen's
            // shape.
            UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), "sample_image.jpg")))
                    .withAspectRatio(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                    .start(this);
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the gallery may be opened now. Below API 23 no request is made. Otherwise
     * a missing grant triggers a request with code 201 and returns false, and
     * onRequestPermissionsResult continues the flow from there.
     */
    boolean checkStoragePermission() {
        boolean permissionNotGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionNotGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            selectedImage = data.getData();
            // Crop right away unless an interstitial is shown; its close callback crops then.
            if (!interstitial.showIfReady()) {
                if (selectedImage != null) {
                    UCrop.of(selectedImage, Uri.fromFile(new File(getCacheDir(), "sample_image.jpg")))
                            .withAspectRatio(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                            .start(this);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // This branch checks no request code, so any result carrying UCrop.RESULT_ERROR lands
            // here.
            handleCropError(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open overlay: either the asset list (which may also have shown the
        // gallery button) or the size panel. Closing it restores the settings button, the back
        // icon and the preview title; only when neither overlay is open does the activity finish.
        if (findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
            findViewById(R.id.recyclerview).setVisibility(View.GONE);
            findViewById(R.id.ivbtn_opengallery).setVisibility(View.GONE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.title_preview));
        } else if (findViewById(R.id.layoutSize).getVisibility() == View.VISIBLE) {
            findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
            findViewById(R.id.layoutSize).setVisibility(View.GONE);
            findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.title_preview));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Picker buttons hide the settings button and swap the back icon to a clear icon, which
        // marks an open overlay that back will close.
        switch (v.getId()) {
            case R.id.ivbtn_back:
                onBackPressed();
                return;
            case R.id.ivbtn_bg:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                // The gallery button is shown only with the background list, and the other pickers
                // hide it.
                findViewById(R.id.ivbtn_opengallery).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showBackgroundList();
                return;
            case R.id.ivbtn_clock:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                findViewById(R.id.ivbtn_opengallery).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showClockList();
                return;
            case R.id.ivbtn_clocksize:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                findViewById(R.id.ivbtn_opengallery).setVisibility(View.GONE);
                titleText.setText("Clock Size");
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                // The size panel uses layoutSize instead of the list, which is why onBackPressed
                // checks both.
                findViewById(R.id.layoutSize).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_overlay_menu).setVisibility(View.VISIBLE);
                return;
            case R.id.ivbtn_digit:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                findViewById(R.id.ivbtn_opengallery).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showDigitList();
                return;
            case R.id.ivbtn_hands:
                findViewById(R.id.ivbtn_settings).setVisibility(View.GONE);
                findViewById(R.id.ivbtn_opengallery).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_clear_white);
                showHandsList();
                return;
            case R.id.ivbtn_opengallery:
                // While permission is still pending, this case just returns, and
                // onRequestPermissionsResult opens the picker once access is granted.
                if (checkStoragePermission()) {
                    if (NetworkChecker.isOnline(this)) {
                        // The ad is loaded while the picker is open, and onActivityResult later
                        // asks it to show.
                        interstitial.createAd(this);
                        interstitial.loadAd();
                    }

                    openGalleryPicker();

                    // After half a second, with the picker on top, the background list behind it
                    // is closed the same way onBackPressed would close it, so the preview is
                    // showing when the user returns.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE) {
                                findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
                                ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
                                findViewById(R.id.recyclerview).setVisibility(View.GONE);
                                findViewById(R.id.ivbtn_opengallery).setVisibility(View.GONE);
                                findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
                                titleText.setText(getResources().getString(R.string.title_preview));
                            }
                        }
                    }, 500);
                    return;
                }
                return;
            case R.id.ivbtn_random:
                // Step to the next bundled theme (1..12), taking the number from the current bundled
                // background; an own photo starts again at 1.
                Matcher theme = Pattern.compile("android_asset/bg/bg(\\d+)\\.png").matcher(PrefsUtils.getBackgroundPref());
                // For example, bg5.png gives 6, while bg12.png or a cropped photo's path gives 1.
                // The same number then selects the matching file in each asset folder, so all the
                // parts change together.
                int themeNumber = theme.matches() && Integer.parseInt(theme.group(1)) < 12 ? 1 + Integer.parseInt(theme.group(1)) : 1;
                PrefsUtils.setBackgroundPref("android_asset/bg/bg" + themeNumber + ".png");
                PrefsUtils.setClockPref("dial/dial" + themeNumber + ".png");
                PrefsUtils.setDigitPref("digit/digit" + themeNumber + ".png");
                PrefsUtils.setHandsPref("hands/hands" + themeNumber + ".png");
                PrefsUtils.setHourHandPref("hhands/hhands" + themeNumber + ".png");
                PrefsUtils.setMinuteHandPref("mhands/mhands" + themeNumber + ".png");
                PrefsUtils.setSecondHandPref("shands/shands" + themeNumber + ".png");
                drawView.redraw();
                return;
            case R.id.ivbtn_settings:
                startActivity(new Intent(this, KittySettingActivity.class));
                return;
            case R.id.ivbtn_setwallpaper:
                setLiveWallpaper();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kittyactivity_preview);

        // Only the screen width is used, because both the square middle area and the draw view's
        // height take it.
        int dialWidth;
        int screenWidth;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        titleText = (CustomTextView) findViewById(R.id.tv_header);
        findViewById(R.id.ivbtn_back).setOnClickListener(this);

        findViewById(R.id.ivbtn_setwallpaper).setOnClickListener(this);
        findViewById(R.id.ivbtn_settings).setOnClickListener(this);
        findViewById(R.id.ivbtn_bg).setOnClickListener(this);
        findViewById(R.id.ivbtn_clock).setOnClickListener(this);
        findViewById(R.id.ivbtn_digit).setOnClickListener(this);
        findViewById(R.id.ivbtn_hands).setOnClickListener(this);
        findViewById(R.id.ivbtn_clocksize).setOnClickListener(this);
        drawView = (KittyDrawView) findViewById(R.id.drawview);
        // A square area as wide as the screen, centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.rl_middle).setLayoutParams(params);
        // The dial width is two thirds of the screen width, e.g. 1080 gives 720. The draw view is
        // 720 wide by 1080 high.
        dialWidth = (int) (screenWidth * 0.6666667f);
        RelativeLayout.LayoutParams dialParams = new RelativeLayout.LayoutParams(dialWidth, screenWidth);
        dialParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.fl_drawview).setLayoutParams(dialParams);
        // Passes the frame's size to the draw view before the first redraw.
        drawView.setSize(dialWidth, screenWidth);
        drawView.redraw();
        findViewById(R.id.ivbtn_random).setOnClickListener(this);
        findViewById(R.id.ivbtn_opengallery).setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // The stored size is applied before setMax(60) and before the listener is attached, so
        // restoring it writes nothing back to the prefs.
        seekBar.setProgress(PrefsUtils.getClockSize());

        seekBar.setMax(60);
        // Each progress step is saved at once, but the preview only redraws when the finger lifts.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                drawView.redraw();
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsUtils.setClockSize(progress);
            }
        });
        titleText.setText(getResources().getString(R.string.title_preview));
        final LinearLayout banner_container = (LinearLayout) findViewById(R.id.banner_container);
        // When offline, no banner is requested and adManager stays null.
        if (NetworkChecker.isOnline(this)) {
            adManager = new FacebookBanner();
            adManager.loadBanner(this, banner_container);
            // If the Facebook banner fails, an AdMob banner is loaded into the same container
            // instead.
            adManager.setFallbackListener(new FacebookBanner.BannerFallbackListener() {
                @Override
                public void onAdFailed() {
                    AdmobBanner admobBanner = new AdmobBanner();
                    admobBanner.loadBanner(KittyPreviewActivity.this, banner_container, 1);
                }
            });
        }
        // This is created on every launch, even offline, because the gallery branch of
        // onActivityResult calls showIfReady on it. The ad itself is only created in the gallery
        // case of onClick.
        interstitial = new AdmobInterstitial();
        interstitial.setListener(this);
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 201 matches the code used by checkStoragePermission, and other results are ignored.
        if (requestCode != 201) {
            return;
        }
        // A refusal, or an empty result from an interrupted request, shows a toast and closes the
        // preview screen.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // When access is granted, this continues the gallery case of onClick as it would have run,
        // but without the interstitial load.
        openGalleryPicker();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.ivbtn_settings).setVisibility(View.VISIBLE);
                    ((ImageButton) findViewById(R.id.ivbtn_back)).setImageResource(R.drawable.ic_back);
                    findViewById(R.id.recyclerview).setVisibility(View.GONE);
                    findViewById(R.id.ivbtn_opengallery).setVisibility(View.GONE);
                    findViewById(R.id.rl_overlay_menu).setVisibility(View.GONE);
                    titleText.setText(getResources().getString(R.string.title_preview));
                }
            }
        }, 500);

    }
}
