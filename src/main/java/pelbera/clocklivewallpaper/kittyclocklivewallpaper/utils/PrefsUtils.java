/*
 * Static accessors over the SharedPreferences held by KittyAppController: clock offset and size,
 * asset paths for the background, dial, digits and hands, second-hand options, a reload flag, and
 * one bitmap scaling helper. Every call goes through KittyAppController.getInstance(), so it works
 * only after that Application's onCreate has run. Setters save with commit(), which writes
 * synchronously before returning.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class PrefsUtils {

    /**
     * Pixel offset the wallpaper applies with canvas.translate around the clock layers; the
     * default 0 leaves the clock at the screen centre.
     */
    public static int getClockDx() {
        return KittyAppController.getInstance().prefs.getInt("clock_dx_pref", 0);
    }

    /**
     * Builds scale factors as target over original size and applies them through a Matrix, without
     * filtering: a 1000x800 image with both targets 500 gets 0.5 across and 0.625 down. The first
     * argument is divided by the height, the second by the width.
     */
    public static Bitmap scaleBitmap(Bitmap image, int newHeight, int newWidth) {
        int originalWidth = image.getWidth();
        int originalHeight = image.getHeight();

        Matrix matrix = new Matrix();

        float scaleWidth = ((float) newWidth) / originalWidth;
        float scaleHeight = ((float) newHeight) / originalHeight;

        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(image, 0, 0, originalWidth, originalHeight, matrix, false);


    }
    public static void setClockDx(int value) {
        KittyAppController.getInstance().prefs.edit().putInt("clock_dx_pref", value).commit();
    }

    public static void setBackgroundPref(String value) {
        KittyAppController.getInstance().prefs.edit().putString("bg_pref", value).commit();
    }

    public static void setShowSecond(boolean value) {
        KittyAppController.getInstance().prefs.edit().putBoolean("show_second_pref", value).commit();
    }

    public static int getClockDy() {
        return KittyAppController.getInstance().prefs.getInt("clock_dy_pref", 0);
    }

    public static void setClockDy(int value) {
        KittyAppController.getInstance().prefs.edit().putInt("clock_dy_pref", value).commit();
    }

    public static void setClockPref(String value) {
        KittyAppController.getInstance().prefs.edit().putString("clock_pref", value).commit();
    }

    public static void setSecondAnimation(boolean value) {
        KittyAppController.getInstance().prefs.edit().putBoolean("second_animation_pref", value).commit();
    }

    /**
     * Default 30; the wallpaper turns this into a clock of size*3 + 160 dp.
     */
    public static int getClockSize() {
        return KittyAppController.getInstance().prefs.getInt("clock_size_pref", 30);
    }

    public static void setClockSize(int value) {
        KittyAppController.getInstance().prefs.edit().putInt("clock_size_pref", value).commit();
    }

    public static void setDigitPref(String value) {
        KittyAppController.getInstance().prefs.edit().putString("digit_pref", value).commit();
    }

    /**
     * When true, the next wallpaper frame reloads every bitmap and then sets it back to false; the
     * wallpaper service also sets it after a failed load.
     */
    public static void setSettingsEnabled(boolean value) {
        KittyAppController.getInstance().prefs.edit().putBoolean("settings_pref", value).commit();
    }

    /**
     * A value containing android_asset/ is opened from the app assets with that prefix removed;
     * any other value is decoded as a file path.
     */
    public static String getBackgroundPref() {
        return KittyAppController.getInstance().prefs.getString("bg_pref", "android_asset/bg/bg1.png");
    }

    public static void setHandsPref(String value) {
        KittyAppController.getInstance().prefs.edit().putString("hands_pref", value).commit();
    }

    public static String getClockPref() {
        return KittyAppController.getInstance().prefs.getString("clock_pref", "dial/dial1.png");
    }

    public static void setHourHandPref(String value) {
        KittyAppController.getInstance().prefs.edit().putString("h_hands_pref", value).commit();
    }

    public static String getDigitPref() {
        return KittyAppController.getInstance().prefs.getString("digit_pref", "digit/digit1.png");
    }

    public static void setMinuteHandPref(String value) {
        KittyAppController.getInstance().prefs.edit().putString("m_hands_pref", value).commit();
    }

    public static String getHandsPref() {
        return KittyAppController.getInstance().prefs.getString("hands_pref", "hands/hands1.png");
    }

    public static void setSecondHandPref(String value) {
        KittyAppController.getInstance().prefs.edit().putString("s_hands_pref", value).commit();
    }

    public static String getHourHandPref() {
        return KittyAppController.getInstance().prefs.getString("h_hands_pref", "hhands/hhands1.png");
    }

    public static String getMinuteHandPref() {
        return KittyAppController.getInstance().prefs.getString("m_hands_pref", "mhands/mhands1.png");
    }

    public static String getSecondHandPref() {
        return KittyAppController.getInstance().prefs.getString("s_hands_pref", "shands/shands1.png");
    }

    public static boolean isShowSecond() {
        return KittyAppController.getInstance().prefs.getBoolean("show_second_pref", true);
    }

    public static boolean isSecondAnimation() {
        return KittyAppController.getInstance().prefs.getBoolean("second_animation_pref", true);
    }

    /**
     * Defaults to true, so on a fresh install the first frame reloads all bitmaps even when
     * onCreateEngine has already loaded them.
     */
    public static boolean isSettingsEnabled() {
        return KittyAppController.getInstance().prefs.getBoolean("settings_pref", true);
    }
}
