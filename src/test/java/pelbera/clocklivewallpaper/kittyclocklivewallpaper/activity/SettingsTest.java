/*
 * Tests the settings screen under Robolectric: each test seeds values through PrefsUtils, builds
 * KittySettingActivity, and checks views against the stored values. The first test checks that the
 * three seek bars and two toggle rows read their values at creation and write them back on change,
 * and that opening the screen sets the settings flag. The back button is expected to finish the
 * activity. The second test checks which view ends up last in the banner container once posted
 * work has had time to run.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.Host;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.PrefsUtils;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * One D-pad right key press makes the SeekBar's own key handling raise progress by its key
     * increment, so the change reaches the activity's listener the way a user drag would.
     */
    private static void drag(SeekBar bar) {
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    /**
     * Robolectric's shadow records the resource id a drawable was inflated from, so the icon can
     * be compared with R.drawable ids.
     */
    private static int checkbox(Activity settings, int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void seekBarsAndRowsShowAndSaveTheSettings() {
        PrefsUtils.setClockSize(25);
        PrefsUtils.setClockDx(-40);
        PrefsUtils.setClockDy(30);
        // The flag is cleared before launch, so the assertion below shows that creating the
        // activity sets it.
        PrefsUtils.setSettingsEnabled(false);
        Activity settings = Robolectric.setupActivity(KittySettingActivity.class);
        assertTrue(PrefsUtils.isSettingsEnabled());

        SeekBar size = (SeekBar) settings.findViewById(R.id.seekbar);
        SeekBar dx = (SeekBar) settings.findViewById(R.id.seekbar_dx);
        SeekBar dy = (SeekBar) settings.findViewById(R.id.seekbar_dy);
        assertEquals(25, size.getProgress());
        // The offset bars store progress as half the screen plus the offset, so every offset maps
        // to a non-negative progress; for example, on a 320 px wide screen dx −40 shows as 160 −
        // 40 = 120.
        assertEquals(ScreenUtils.getScreenWidth() / 2 - 40, dx.getProgress());
        assertEquals(ScreenUtils.getScreenHeight() / 2 + 30, dy.getProgress());
        size.setProgress(50);
        assertEquals(50, PrefsUtils.getClockSize());
        drag(dx);
        // Saving uses the reverse mapping: offset = progress − half the screen.
        assertEquals(dx.getProgress() - ScreenUtils.getScreenWidth() / 2, PrefsUtils.getClockDx());
        drag(dy);
        assertEquals(dy.getProgress() - ScreenUtils.getScreenHeight() / 2, PrefsUtils.getClockDy());
        // The key press only raises progress, so the saved offset must now exceed the seeded 30.
        assertTrue(PrefsUtils.getClockDy() > 30);

        // No show-second value is seeded, so the checked icon reflects that setting's default.
        assertEquals(R.drawable.checkbox_checked, checkbox(settings, R.id.imgShowSecond));
        settings.findViewById(R.id.layoutShowSecond).performClick();
        assertFalse(PrefsUtils.isShowSecond());
        assertEquals(R.drawable.checkbox_unchecked, checkbox(settings, R.id.imgShowSecond));
        settings.findViewById(R.id.layoutSecondAnimation).performClick();
        assertFalse(PrefsUtils.isSecondAnimation());
        assertEquals(R.drawable.checkbox_unchecked, checkbox(settings, R.id.imgSecondAnimation));
        // A second click restores the value, showing that each click flips the setting and swaps
        // the icon.
        settings.findViewById(R.id.layoutSecondAnimation).performClick();
        assertTrue(PrefsUtils.isSecondAnimation());
        assertEquals(R.drawable.checkbox_checked, checkbox(settings, R.id.imgSecondAnimation));

        settings.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void bannerEndsAsAnAdMobBannerOverTheAdStandIns() {
        Activity settings = Robolectric.setupActivity(KittySettingActivity.class);
        // Gives posted work, such as a load failure answered by a post to the main looper, time to
        // run before the container is inspected.
        Host.idle(100);
        LinearLayout banners = (LinearLayout) settings.findViewById(R.id.banner_container);
        assertTrue(banners.getChildAt(banners.getChildCount() - 1) instanceof com.google.android.gms.ads.e);
    }
}
