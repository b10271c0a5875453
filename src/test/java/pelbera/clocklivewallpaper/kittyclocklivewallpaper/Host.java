/*
 * Stands in for the parts of the host system that Robolectric lacks. idle advances the main
 * looper's clock so delayed tasks run. screenshot draws a view, or an activity's decor view, into
 * a new bitmap of its current size. save writes that bitmap as a PNG file. attachSurface gives a
 * wallpaper engine a surface whose frames all land in one bitmap.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.util.ReflectionHelpers;

/** Does the host's part that Robolectric leaves out: surfaces, screenshots and passing time. */
public final class Host {

    public static void idle(long ms) {
        // Runs every main-looper task that falls due within the given time; idle(0) runs only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static Bitmap screenshot(View view) {
        // The view must already be laid out, because creating a bitmap with zero width or height
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap screenshot(Activity activity) {
        return screenshot(activity.getWindow().getDecorView());
    }

    public static void save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Gives the engine's own holder a surface over the returned bitmap, as the system would. */
    public static Bitmap attachSurface(WallpaperService.Engine engine, int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Both fields are set by reflection on the engine and its own holder, because no window
        // provides a surface for the engine here.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        ReflectionHelpers.setField(engine.getSurfaceHolder(), "mSurface", new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                // Every lock returns a new Canvas over the same bitmap, so each frame the engine
                // draws overwrites that bitmap.
                return new Canvas(bitmap);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        });
        // Reports the surface size to the engine as the system would; callers then idle the looper
        // so that any draw the engine posts actually runs.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, width, height);
        return bitmap;
    }
}
