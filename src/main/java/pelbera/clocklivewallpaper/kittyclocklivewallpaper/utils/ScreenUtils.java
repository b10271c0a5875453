/*
 * Reports the full display size from system resources, which the wallpaper uses to scale the
 * background before any surface size is known.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static float density = 1;

    static {
        // Runs on first use of the class and needs KittyAppController.onCreate to have set
        // appContext.
        density = KittyAppController.appContext.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(){
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
