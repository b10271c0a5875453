/*
 * With no active network, each of the main, preview and settings screens is set up repeatedly. The
 * test expects that no banner view is ever added to its banner container.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.Host;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {

    @Test
    public void screensRequestNoBannerOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network info makes NetworkChecker.isOnline return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        // the main and settings screens try a banner on about half of their launches
        for (int i = 0; i < 12; i++) {
            for (Class<? extends Activity> screen : java.util.Arrays.asList(KittyMainActivity.class, KittyPreviewActivity.class, KittySettingActivity.class)) {
                Activity activity = Robolectric.setupActivity(screen);
                // Lets any ad loading posted during setup run before the container is checked.
                Host.idle(100);
                assertEquals(0, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
            }
        }
    }
}
