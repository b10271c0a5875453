/*
 * Draws an analog clock live wallpaper: a background image, then dial, digit and hand bitmaps
 * centred on the screen, moved by the stored dx/dy offset and rotated for the current time.
 * onCreateEngine loads the bitmaps from the paths PrefsUtils holds. The engine's drawFrame reloads
 * them whenever the settings flag is set, draws one frame and reposts itself through a Handler
 * while visible. The service and its engine share the bitmap fields and the static screen size,
 * which stays 0 until onSurfaceChanged runs. Any drawing failure is printed and that frame is
 * dropped while the loop goes on.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

public class KittyMyWallpaperService extends WallpaperService {


    WallpaperEngine engine;
    static Context context;
    /**
     * Static so the reload in drawFrame sees the latest surface size; a reload while these are
     * still 0 throws in createScaledBitmap, is caught, and is retried on the next frame because
     * the flag stays set.
     */
    static int screenWidth, screenHeight;
    /**
     * Each stays null until its first successful load; drawFrame draws every one, so a null bitmap
     * makes that frame throw and be skipped.
     */
    Bitmap background, dial, digits, hourHand, minuteHand, secondHand;


    /**
     * Rounds to the nearest pixel: 250 dp at density 2.75 gives 687.5 + 0.5, truncated to 688.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    @Override
    public Engine onCreateEngine() {
        context = this;
        engine = new WallpaperEngine();
        // Any failure here, such as a missing asset or an undecodable file, leaves the bitmap
        // fields as they were and sets the settings flag, so drawFrame retries the load until it
        // succeeds.
        try {
            String bg = PrefsUtils.getBackgroundPref();
            if (bg.contains("android_asset/")) {
                // Scaled to the full display size from ScreenUtils because no surface size is
                // known yet; onSurfaceChanged rescales it later.
                background = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.getAssets()
                        .open(bg.replace("android_asset/", ""))), ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenHeight(), true);
            } else {
                background = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PrefsUtils.getBackgroundPref()),
                        ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenHeight(), true);
            }

            // The clock size maps linearly to dp, so the default 30 gives 30*3+160 = 250 dp; all
            // five layers use this same square so their centres line up.
            int newSize = dpToPx(PrefsUtils.getClockSize() * 3 + 160);
            dial = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getClockPref())), newSize, newSize);
            digits = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getDigitPref())), newSize, newSize);
            hourHand = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getHourHandPref())), newSize, newSize);
            minuteHand = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getMinuteHandPref())), newSize, newSize);
            secondHand = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getSecondHandPref())), newSize, newSize);
        } catch (final Exception e) {
            e.printStackTrace();
            PrefsUtils.setSettingsEnabled(true);
        }

        return engine;
    }

    private class WallpaperEngine extends Engine {

        /**
         * Handler() binds to the Looper of the thread that builds the engine, so every frame runs
         * on that thread.
         */
        private final Handler handler = new Handler();
        private final Runnable frameCallback = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        private Paint paint = new Paint();
        private boolean visible = true;

        /**
         * Posts the first frame at once; since visible starts true, the loop keeps going until
         * onVisibilityChanged or onSurfaceDestroyed clears it.
         */
        public WallpaperEngine() {
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
            handler.post(frameCallback);
        }


        /**
         * Each call draws one frame and then schedules the next, so the whole loop lives in this
         * method's tail.
         */
        private void drawFrame() {
            try {
                final SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        // settings were changed: reload the background and clock bitmaps, and
                        // clear the flag only once all of them have loaded
                        if (PrefsUtils.isSettingsEnabled()) {
                            String bg = PrefsUtils.getBackgroundPref();
                            if (bg.contains("android_asset/")) {
                                background = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.getAssets()
                                        .open(bg.replace("android_asset/", ""))), screenWidth,
                                        screenHeight, true);
                            } else {
                                background = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PrefsUtils.getBackgroundPref()),
                                        screenWidth, screenHeight, true);
                            }
                            canvas.save();
                            canvas.translate(PrefsUtils.getClockDx(), PrefsUtils.getClockDy());
                            int newSize = dpToPx(PrefsUtils.getClockSize() * 3 + 160);
                            dial = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getClockPref())), newSize, newSize);
                            digits = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getDigitPref())), newSize, newSize);
                            hourHand = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getHourHandPref())), newSize, newSize);
                            minuteHand = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getMinuteHandPref())), newSize, newSize);
                            secondHand = PrefsUtils.scaleBitmap(BitmapFactory.decodeStream(context.getAssets().open(PrefsUtils.getSecondHandPref())), newSize, newSize);
                            PrefsUtils.setSettingsEnabled(false);
                            canvas.restore();
                        }
                        final Calendar c = Calendar.getInstance();
                        // Calendar.HOUR runs from 0 to 11, so noon and midnight both put the hour
                        // hand at 0 degrees.
                        final int hour = c.get(Calendar.HOUR);
                        final int minute = c.get(Calendar.MINUTE);
                        final int second = c.get(Calendar.SECOND);
                        final int ms = c.get(Calendar.MILLISECOND);
                        canvas.drawBitmap(background, 0, 0, paint);
                        canvas.save();
                        canvas.translate(PrefsUtils.getClockDx(), PrefsUtils.getClockDy());
                        canvas.drawBitmap(dial, screenWidth / 2 - dial.getWidth() / 2,
                                screenHeight / 2 - dial.getHeight() / 2, paint);
                        canvas.drawBitmap(digits, screenWidth / 2 - digits.getWidth() / 2,
                                screenHeight / 2 - digits.getHeight() / 2, paint);
                        // 30 degrees per hour plus half a degree per minute, rounded down by
                        // integer division: at 3:45 this gives 90 + 22 = 112.
                        final int angleHour = hour * 30 + minute / 2;
                        canvas.rotate(angleHour, screenWidth / 2, screenHeight / 2);
                        canvas.drawBitmap(hourHand, screenWidth / 2 - hourHand.getWidth() / 2,
                                screenHeight / 2 - hourHand.getHeight() / 2, paint);
                        final int angleMinute = minute * 6 + second / 10; // advances one degree every 10 seconds
                        // canvas.rotate adds to the current rotation, so turning by the difference
                        // brings the total to angleMinute: at 3:45:30 that is 270 + 3 = 273, a
                        // further turn of 161 on top of 112.
                        canvas.rotate(angleMinute - angleHour, screenWidth / 2, screenHeight / 2);
                        canvas.drawBitmap(minuteHand, screenWidth / 2 - minuteHand.getWidth() / 2,
                                screenHeight / 2 - minuteHand.getHeight() / 2, paint);
                        // The second-hand rotations also stack on the minute rotation, so the
                        // minute angle is subtracted as well.
                        if (PrefsUtils.isShowSecond()) {
                            final int angleSecond = second * 6;
                            if (PrefsUtils.isSecondAnimation()) {
                                // Adds the fraction of a second at 6 degrees per 1000 ms, so at
                                // 500 ms the hand sits 3 degrees past the whole second and sweeps
                                // instead of ticking.
                                final float extra = (float) ms * 6 / 1000;
                                canvas.rotate(angleSecond + extra - angleMinute, screenWidth / 2, screenHeight / 2);
                                canvas.drawBitmap(secondHand, screenWidth / 2 - secondHand.getWidth() / 2,
                                        screenHeight / 2 - secondHand.getHeight() / 2, paint);
                            } else {
                                canvas.rotate(angleSecond - angleMinute, screenWidth / 2, screenHeight / 2);
                                canvas.drawBitmap(secondHand, screenWidth / 2 - secondHand.getWidth() / 2,
                                        screenHeight / 2 - secondHand.getHeight() / 2, paint);
                            }
                        }
                        // Pairs with the save before the translate and undoes it along with all
                        // the rotations.
                        canvas.restore();
                    }
                } finally {
                    if (canvas != null)
                        try {
                            // Only an IllegalArgumentException from posting is swallowed here;
                            // other failures reach the outer catch, and both paths still fall
                            // through to scheduling the next frame.
                            holder.unlockCanvasAndPost(canvas);
                        } catch (IllegalArgumentException ignored) {
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clears any pending frame first so repeated posts from onVisibilityChanged do not
            // stack into several parallel loops. A failed frame is followed by the next one too.
            handler.removeCallbacks(frameCallback);
            // About 10 ms between frames; once visible is false nothing is posted and the loop
            // stops until onVisibilityChanged posts again.
            if (visible)
                handler.postDelayed(frameCallback, 10);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Used by drawFrame both to centre every layer and to size a reloaded background.
            screenWidth = width;
            screenHeight = height;
            // Rescales the bitmap already in memory, so a size change takes effect without
            // rereading the file; before the first load it is null and is skipped.
            if (background != null)
                background = Bitmap.createScaledBitmap(background, width, height, true);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible as well keeps a frame that is already running from posting another
            // one after the surface is gone.
            visible = false;
            handler.removeCallbacks(frameCallback);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The parameter shadows the field, so it is set through this; drawFrame reads the
            // field to decide whether to reschedule.
            this.visible = visible;
            if (visible)
                handler.post(frameCallback);
            else
                handler.removeCallbacks(frameCallback);
        }
    }
}
