/*
 * Renders the live wallpaper engine into a W×H bitmap with Robolectric's native graphics and
 * compares pixels with pixels decoded from the same assets, so no colour is hard-coded. handsAt
 * samples three circles around the dial centre and checks each sample against a geometric model of
 * the three hands, drawn as bars, given by handAt. One test checks that the next frame reloads
 * only after the settings flag is set and then clears it, and that hiding the engine or destroying
 * its surface stops drawing. Another checks that a background given as a file path is read from
 * that file.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperServiceTest {
    /**
     * DX and DY are stored as the clock offset, so the dial centre is at (W/2+DX, H/2+DY) = (180,
     * 205).
     */
    private static final int W = 320, H = 470, DX = 20, DY = -30;
    /** The placeholder hands' bars, scaled from 200 to the default clock's 250 px: half width, length. */
    private static final float[][] BARS = {{10.625f, 62.5f}, {6.875f, 106.25f}, {3.125f, 118.75f}};
    /**
     * A marker distinct from 0 (no hand); a sample whose expected colour is UNSURE is not checked.
     */
    private static final int UNSURE = 1;
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly set up
     * service.
     */
    private final KittyMyWallpaperService service = Robolectric.setupService(KittyMyWallpaperService.class);

    private int asset(String path, int x, int y) throws IOException {
        return BitmapFactory.decodeStream(service.getAssets().open(path)).getPixel(x, y);
    }

    /**
     * Idling once after attaching the surface lets the first frame be drawn into the returned
     * bitmap.
     */
    private Bitmap start() {
        WallpaperService.Engine engine = service.onCreateEngine();
        Bitmap frame = Host.attachSurface(engine, W, H);
        Host.idle(0);
        return frame;
    }

    /** The colour that the hands, drawn in order, leave at (x, y): 0 for none, UNSURE at an edge. */
    private static int handAt(float x, float y, float[] angles, int[] colours) {
        int colour = 0;
        // Later hands overwrite earlier ones, so a second hand lying over the hour hand wins, and
        // the blurred edge of a later hand hides a sure colour underneath it.
        for (int i = 0; i < angles.length; i++) {
            double a = Math.toRadians(angles[i]);
            // Angle 0 points up and angles grow clockwise, so along is the distance along the hand
            // and across is the distance from its axis; for example, at 90° a point 50 px right of
            // the centre gives along 50 and across 0.
            double along = (x - W / 2 - DX) * Math.sin(a) - (y - H / 2 - DY) * Math.cos(a);
            double across = Math.abs((x - W / 2 - DX) * Math.cos(a) + (y - H / 2 - DY) * Math.sin(a));
            // filtering blends the edges: two pixels either side are not sure
            if (along > 2 && along < BARS[i][1] - 2 && across < BARS[i][0] - 2) {
                colour = colours[i];
            } else if (along > -2 && along < BARS[i][1] + 2 && across < BARS[i][0] + 2) {
                colour = UNSURE;
            }
        }
        return colour;
    }

    /** Whether each hand's circle shows the hands where the time c puts them. */
    private static boolean handsAt(Calendar c, Bitmap frame, int[] colours) {
        int minute = c.get(Calendar.MINUTE), second = c.get(Calendar.SECOND);
        // Integer division makes the hands move in whole steps; for example, 3:45:20 gives an hour
        // hand at 90+22=112°, a minute hand at 270+2=272° and a second hand at 120°.
        float[] angles = {c.get(Calendar.HOUR) * 30 + minute / 2, minute * 6 + second / 10, second * 6};
        // With the bar lengths in BARS, radius 40 crosses all three hands, 85 crosses only the
        // minute and second hands, and 113 crosses only the second hand (113 lies beyond 106.25+2
        // but within 118.75−2).
        for (float r : new float[]{40, 85, 113}) {
            for (float degree = 0; degree < 360; degree += 0.5f) {
                float x = W / 2 + DX + r * (float) Math.sin(Math.toRadians(degree));
                float y = H / 2 + DY - r * (float) Math.cos(Math.toRadians(degree));
                int expected = handAt(x, y, angles, colours);
                int pixel = frame.getPixel((int) x, (int) y);
                boolean isHand = pixel == colours[0] || pixel == colours[1] || pixel == colours[2];
                // Where no hand is expected, the pixel must match no hand colour; where one is
                // expected, it must match exactly.
                if (expected != UNSURE && (expected == 0 ? isHand : pixel != expected)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void frameShowsBackgroundClockAndHandsAtTheTime() throws IOException {
        PrefsUtils.setBackgroundPref("android_asset/bg/bg3.png");
        PrefsUtils.setClockPref("dial/dial3.png");
        PrefsUtils.setHourHandPref("hhands/hhands3.png");
        PrefsUtils.setClockDx(DX);
        PrefsUtils.setClockDy(DY);
        PrefsUtils.setSecondAnimation(false);
        // The time is read before and after the frame because a second may tick in between; the
        // assertion passes if either time matches.
        Calendar before = Calendar.getInstance();
        Bitmap frame = start();
        Calendar after = Calendar.getInstance();

        assertEquals(asset("bg/bg3.png", 0, 0), frame.getPixel(1, 1));
        assertEquals(asset("dial/dial3.png", 100, 100), frame.getPixel(W / 2 + DX - 122, H / 2 + DY));
        // Only the hour hand is chosen here, so the minute and second hands are expected to be the
        // first images in their folders.
        int[] hands = {asset("hhands/hhands3.png", 100, 75), asset("mhands/mhands1.png", 100, 75), asset("shands/shands1.png", 100, 75)};
        assertTrue(handsAt(before, frame, hands) || handsAt(after, frame, hands));
    }

    @Test
    public void settingsFlagReloadsTheNextFrameAndVisibilityGatesTheFrames() throws IOException {
        PrefsUtils.setSettingsEnabled(false);
        WallpaperService.Engine engine = service.onCreateEngine();
        Bitmap frame = Host.attachSurface(engine, W, H);
        Host.idle(0);
        assertEquals(asset("bg/bg1.png", 0, 0), frame.getPixel(1, 1));
        PrefsUtils.setBackgroundPref("android_asset/bg/bg7.png");
        // Changing the background alone does not redraw it while the flag is false; the loaded
        // bitmap stays.
        Host.idle(20);
        assertEquals(asset("bg/bg1.png", 0, 0), frame.getPixel(1, 1));
        PrefsUtils.setSettingsEnabled(true);
        Host.idle(20);
        assertEquals(asset("bg/bg7.png", 0, 0), frame.getPixel(1, 1));
        // The reload clears the flag, so every later change needs the flag set again.
        assertFalse(PrefsUtils.isSettingsEnabled());
        // A path to a file that does not exist is loaded first; the next valid reload must still
        // work after it.
        PrefsUtils.setBackgroundPref(new File(service.getCacheDir(), "deleted.png").getPath());
        PrefsUtils.setSettingsEnabled(true);
        Host.idle(20);
        PrefsUtils.setBackgroundPref("android_asset/bg/bg2.png");
        PrefsUtils.setSettingsEnabled(true);
        Host.idle(20);
        assertEquals(asset("bg/bg2.png", 0, 0), frame.getPixel(1, 1));

        engine.onVisibilityChanged(false);
        // The bitmap is wiped so that only a frame drawn afterwards can change the pixel.
        frame.eraseColor(0);
        Host.idle(100);
        assertEquals(0, frame.getPixel(1, 1));
        engine.onVisibilityChanged(true);
        // Becoming visible again draws at once, without waiting for the next tick.
        Host.idle(0);
        assertEquals(asset("bg/bg2.png", 0, 0), frame.getPixel(1, 1));

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        frame.eraseColor(0);
        Host.idle(100);
        assertEquals(0, frame.getPixel(1, 1));
    }

    @Test
    public void backgroundThatIsAFilePathIsReadFromTheFile() throws IOException {
        File photo = new File(service.getCacheDir(), "photo.png");
        // A green 9×16 image is used, so any part of it drawn at (1,1) reads as pure green.
        Bitmap green = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF00FF00);
        Host.save(green, photo);
        PrefsUtils.setBackgroundPref(photo.getPath());
        assertEquals(0xFF00FF00, start().getPixel(1, 1));
    }
}
