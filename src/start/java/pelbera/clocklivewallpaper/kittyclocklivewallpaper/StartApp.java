package pelbera.clocklivewallpaper.kittyclocklivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.KittyMyWallpaperService;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.ScreenUtils;

/**
 * The start (mvn test -Pstart): does the host's part and no more. Starts the launcher activity as
 * Android does, lets the splash's 3 s pass, and saves what a user sees under target/screens/; then
 * makes the wallpaper's engine, gives it a screen-sized surface and saves one frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so a change of launcher activity is followed here
        // too.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        Host.save(Host.screenshot(splash), new File(screens, "splash.png"));
        // The splash's delay runs on the paused main looper's clock; idling is what lets it pass.
        Host.idle(3000);
        // The main screen is whatever the splash started, taken from the application's queue of
        // started activities.
        Activity main = launch(shadowOf(app).getNextStartedActivity());
        Host.save(Host.screenshot(main), new File(screens, "main.png"));

        WallpaperService.Engine engine = Robolectric.setupService(KittyMyWallpaperService.class).onCreateEngine();
        // A screen-sized frame, the size that KittyDrawView scales down from.
        android.graphics.Bitmap frame = Host.attachSurface(engine, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        // Runs the draws the engine has posted, so the frame is painted before it is saved.
        Host.idle(0);
        Host.save(frame, new File(screens, "wallpaper.png"));
        System.out.println("Saved " + new File(screens, "splash.png") + ", main.png and wallpaper.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Unchecked: the launcher component is assumed to be an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
