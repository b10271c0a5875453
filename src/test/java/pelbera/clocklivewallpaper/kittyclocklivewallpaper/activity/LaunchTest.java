/*
 * Starts whatever activity the package declares as its launcher, the way Android would, and checks
 * the splash timing. The main screen must not start at 2900 ms, must start at 3000 ms, and the
 * splash must be finishing by then. Pressing back during the splash must finish it, with no main
 * screen even after 5 s.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.Host;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is read from the launch intent, so the test follows whatever activity the
        // manifest declares.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    @Test
    public void launcherOpensTheMainScreenAfterThreeSeconds() throws Exception {
        Activity splash = launch();
        // 100 ms short of the delay, so nothing may have started yet.
        Host.idle(2900);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The remaining 100 ms brings the total to exactly 3000 ms, where the main screen is
        // expected.
        Host.idle(100);
        assertEquals(KittyMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashLeavesWithoutTheMainScreen() throws Exception {
        Activity splash = launch();
        splash.onBackPressed();
        // Well past the 3 s delay, so a pending start that back had not cancelled would show up
        // here.
        Host.idle(5000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
