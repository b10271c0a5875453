/*
 * Drives KittyPreviewActivity with native graphics, so screenshots hold real pixels. The tests
 * cover drawing, the asset pickers, back handling, clock size, the random theme, cropping the
 * user's own photo, the storage permission, the wallpaper chooser and the banner fallback.
 * redrawn() uses the settings flag as the redraw signal: it clears the flag, runs an action and
 * reports whether something set it again, as KittyDrawView.redraw does. Expected colours are taken
 * from the same asset images the preview draws.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.Host;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.KittyMyWallpaperService;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.PrefsUtils;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {
    private final KittyPreviewActivity preview = Robolectric.setupActivity(KittyPreviewActivity.class);

    private View view(int id) {
        return preview.findViewById(id);
    }

    private Bitmap asset(String path) throws IOException {
        return BitmapFactory.decodeStream(preview.getAssets().open(path));
    }

    /**
     * Counts pixels that match exactly. Scaling changes which pixels keep a source colour, so the
     * tests only compare against loose lower bounds.
     */
    private int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Returns false for any action that never redraws, because the flag is cleared before the
     * action runs.
     */
    private boolean redrawn(Runnable action) {
        PrefsUtils.setSettingsEnabled(false);
        action.run();
        return PrefsUtils.isSettingsEnabled();
    }

    @Test
    public void opensAndDrawsBackgroundDialAndHands() throws IOException {
        Bitmap shot = Host.screenshot(view(R.id.drawview));
        // The preview view is two thirds of the screen width; on a 1080 px screen that is 720.
        assertEquals(ScreenUtils.getScreenWidth() * 2 / 3, shot.getWidth());
        // The background is stretched over the whole view, so the pixel next to the corner keeps
        // the asset's corner colour.
        assertEquals(asset("bg/bg1.png").getPixel(0, 0), shot.getPixel(1, 1));
        // Each check samples one colour from a part's image and expects enough pixels of it in the
        // shot, which shows the part was drawn.
        assertTrue(count(shot, asset("dial/dial1.png").getPixel(100, 10)) > 3000);
        assertTrue(count(shot, asset("digit/digit1.png").getPixel(100, 100)) > 1000);
        assertTrue(count(shot, asset("hhands/hhands1.png").getPixel(100, 75)) > 50);
        assertTrue(count(shot, asset("mhands/mhands1.png").getPixel(100, 75)) > 50);
        assertTrue(count(shot, asset("shands/shands1.png").getPixel(100, 75)) > 10);
    }

    @Test
    public void pickersShowTheirFolderAndSaveTheTappedCell() throws IOException {
        // The four arrays are indexed together: button, asset folder and header title for each
        // picker.
        int[] buttons = {R.id.ivbtn_bg, R.id.ivbtn_clock, R.id.ivbtn_digit, R.id.ivbtn_hands};
        String[] folders = {"bg", "dial", "digit", "hands"};
        String[] titles = {"Background", "Clock", "Digit", "Hands"};
        RecyclerView grid = (RecyclerView) view(R.id.recyclerview);
        for (int i = 0; i < buttons.length; i++) {
            view(buttons[i]).performClick();
            Host.idle(100);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(titles[i], ((TextView) view(R.id.tv_header)).getText().toString());
            // The grid must show one cell for each file in the folder.
            String[] files = preview.getAssets().list(folders[i]);
            assertEquals(files.length, grid.getAdapter().getItemCount());
            // Position 1 is the folder's second file; the earlier idle lets the grid lay out its
            // cells before the holder is looked up.
            final View cell = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flGridCell);
            assertTrue(redrawn(cell::performClick));
            assertEquals(View.GONE, grid.getVisibility());
            assertEquals(View.GONE, view(R.id.rl_overlay_menu).getVisibility());
        }
        // The hands picker sets four prefs from one name, prefixing it with h, m or s in the
        // hhands, mhands and shands folders; hands6.png becomes hhands/hhands6.png.
        String file = preview.getAssets().list("hands")[1];
        // Only the background keeps the android_asset/ prefix, which is the branch KittyDrawView
        // takes for asset backgrounds; the other prefs are plain asset paths.
        assertEquals("android_asset/bg/" + preview.getAssets().list("bg")[1], PrefsUtils.getBackgroundPref());
        assertEquals("dial/" + preview.getAssets().list("dial")[1], PrefsUtils.getClockPref());
        assertEquals("digit/" + preview.getAssets().list("digit")[1], PrefsUtils.getDigitPref());
        assertEquals(Arrays.asList("hands/" + file, "hhands/h" + file, "mhands/m" + file, "shands/s" + file),
                Arrays.asList(PrefsUtils.getHandsPref(), PrefsUtils.getHourHandPref(), PrefsUtils.getMinuteHandPref(), PrefsUtils.getSecondHandPref()));
        // Opening each saved path throws IOException if the asset is missing, which fails the
        // test.
        for (String pref : new String[]{PrefsUtils.getClockPref(), PrefsUtils.getDigitPref(), PrefsUtils.getHourHandPref(),
                PrefsUtils.getMinuteHandPref(), PrefsUtils.getSecondHandPref()}) {
            asset(pref).getWidth();
        }
    }

    @Test
    public void backClosesAnOpenGridOrTheSizePanelBeforeLeaving() {
        // Back first closes the open grid and restores the preview title. The size panel is closed
        // with its own back button, and only then does back finish the screen.
        view(R.id.ivbtn_bg).performClick();
        preview.onBackPressed();
        assertEquals(View.GONE, view(R.id.recyclerview).getVisibility());
        assertEquals(preview.getString(R.string.title_preview), ((TextView) view(R.id.tv_header)).getText().toString());
        view(R.id.ivbtn_clocksize).performClick();
        assertEquals(View.VISIBLE, view(R.id.layoutSize).getVisibility());
        view(R.id.ivbtn_back).performClick();
        assertEquals(View.GONE, view(R.id.layoutSize).getVisibility());
        assertFalse(preview.isFinishing());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void clockSizeSavesEachStepAndRedrawsOnRelease() {
        view(R.id.ivbtn_clocksize).performClick();
        final SeekBar bar = (SeekBar) view(R.id.seekbar);
        PrefsUtils.setSettingsEnabled(false);
        bar.setProgress(12);
        assertEquals(12, PrefsUtils.getClockSize());
        bar.setProgress(45);
        assertEquals(45, PrefsUtils.getClockSize());
        // The flag is still clear here, so changing the progress did not redraw.
        assertFalse(PrefsUtils.isSettingsEnabled());
        assertTrue(redrawn(() -> shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar)));
    }

    @Test
    public void randomStepsAllSevenPartsToTheNextTheme() {
        // Starting from theme 5, all seven parts are expected to step to theme 6.
        PrefsUtils.setBackgroundPref("android_asset/bg/bg5.png");
        assertTrue(redrawn(view(R.id.ivbtn_random)::performClick));
        assertEquals(Arrays.asList("android_asset/bg/bg6.png", "dial/dial6.png", "digit/digit6.png", "hands/hands6.png",
                "hhands/hhands6.png", "mhands/mhands6.png", "shands/shands6.png"),
                Arrays.asList(PrefsUtils.getBackgroundPref(), PrefsUtils.getClockPref(), PrefsUtils.getDigitPref(), PrefsUtils.getHandsPref(),
                        PrefsUtils.getHourHandPref(), PrefsUtils.getMinuteHandPref(), PrefsUtils.getSecondHandPref()));
        // From bg12 the step wraps around to theme 1.
        PrefsUtils.setBackgroundPref("android_asset/bg/bg12.png");
        view(R.id.ivbtn_random).performClick();
        assertEquals("android_asset/bg/bg1.png", PrefsUtils.getBackgroundPref());
        assertEquals("shands/shands1.png", PrefsUtils.getSecondHandPref());
        // A background that is the user's own file, not a theme asset, also restarts at theme 1.
        PrefsUtils.setBackgroundPref("/cache/sample_image.jpg");
        view(R.id.ivbtn_random).performClick();
        assertEquals("android_asset/bg/bg1.png", PrefsUtils.getBackgroundPref());
    }

    /**
     * Opens the background picker, then the gallery button, and returns whatever that started.
     */
    private Intent openGallery() {
        view(R.id.ivbtn_bg).performClick();
        view(R.id.ivbtn_opengallery).performClick();
        return shadowOf(preview).getNextStartedActivity();
    }

    @Test
    public void ownPhotoIsPickedCroppedToTheScreenAndDrawn() throws IOException {
        // With the permission already held, the gallery opens straight away instead of asking for
        // it.
        shadowOf(preview.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent gallery = openGallery();
        // The chooser wraps a GET_CONTENT request for an image.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Host.idle(500);
        assertEquals(View.GONE, view(R.id.recyclerview).getVisibility());

        // A picked image starts a crop whose aspect ratio is the screen's, so the cropped photo
        // fits the wallpaper.
        shadowOf(preview).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        assertEquals(ScreenUtils.getScreenWidth(), crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(ScreenUtils.getScreenHeight(), crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        // A real 30×40 red file for the crop result to point at. The pref saves its path, and the
        // preview stretches it over the view, so pixel (2,2) is red.
        File photo = new File(preview.getCacheDir(), "sample_image.jpg");
        Bitmap red = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        Host.save(red, photo);
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        assertEquals(photo.getPath(), PrefsUtils.getBackgroundPref());
        assertEquals(0xFFFF0000, Host.screenshot(view(R.id.drawview)).getPixel(2, 2));
    }

    @Test
    public void missingImageAndCropErrorsShowTheirToasts() {
        shadowOf(preview.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent gallery = openGallery();
        // Covers four failures in turn: a gallery result with no data, a crop result with no
        // output URI, a crop error carrying an exception, whose message becomes the toast, and a
        // crop error with none.
        shadowOf(preview).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        assertEquals(preview.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        shadowOf(preview).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(preview).getNextStartedActivity();
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(preview.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
        shadowOf(preview).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IOException("Cannot decode")));
        assertEquals("Cannot decode", ShadowToast.getTextOfLatestToast());
        shadowOf(preview).receiveResult(crop, UCrop.RESULT_ERROR, new Intent());
        assertEquals(preview.getString(R.string.toast_unexpected_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionRefusedClosesTheScreenAndGrantedOpensTheGallery() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        openGallery();
        // Without the permission, opening the gallery requests it with code 201.
        assertEquals(201, shadowOf(preview).getLastRequestedPermission().requestCode);
        preview.onRequestPermissionsResult(201, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());
        assertFalse(preview.isFinishing());
        // A denial shows a toast and finishes the screen.
        preview.onRequestPermissionsResult(201, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void setWallpaperStartsTheChooserForThisWallpaper() {
        view(R.id.ivbtn_setwallpaper).performClick();
        Intent intent = shadowOf(preview).getNextStartedActivity();
        // The platform's live-wallpaper change action and its component extra, naming this app's
        // wallpaper service.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(preview, KittyMyWallpaperService.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // With activity checking on, nothing resolves the chooser intent, so the activity is
        // expected to show a toast instead.
        shadowOf(preview.getApplication()).checkActivities(true);
        view(R.id.ivbtn_setwallpaper).performClick();
        assertEquals(preview.getString(R.string.toast_live_wallpaper_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audienceNetworkErrorFallsBackToTheAdMobBanner() {
        // Lets banner loading posted after setup run. The test expects the container's last child
        // to be an e, measured to AdSize.a's values.
        Host.idle(100);
        android.widget.LinearLayout banners = (android.widget.LinearLayout) view(R.id.banner_container);
        View admob = banners.getChildAt(banners.getChildCount() - 1);
        assertTrue(admob instanceof com.google.android.gms.ads.e);
        assertEquals(AdSize.a.a(preview), admob.getMeasuredHeight());
        assertEquals(AdSize.a.b(preview), admob.getMeasuredWidth());
    }
}
