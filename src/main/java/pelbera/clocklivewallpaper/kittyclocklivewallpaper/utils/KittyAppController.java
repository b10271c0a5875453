/*
 * Application subclass that, in onCreate, publishes itself and its application context in static
 * fields and opens the private preferences file named after the package, which PrefsUtils reads
 * through getInstance.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class KittyAppController extends Application {

    private static KittyAppController instance;
    public static volatile Context appContext;

    SharedPreferences prefs;

    public static synchronized KittyAppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }
}
