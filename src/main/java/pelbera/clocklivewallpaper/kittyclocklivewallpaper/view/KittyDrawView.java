/*
 * Draws a clock preview: a background bitmap stretched over the view, with a dial, a digit face
 * and three hands loaded from assets. Each part is drawn centred, and each hand is rotated by the
 * current time. setSize must come before redraw, because redraw scales the background to the
 * stored width and height and sizes the clock by the scale that setSize derives. redraw does all
 * loading and then invalidates; onDraw only reads the stored bitmaps and the clock prefs. If any
 * of the five clock parts fails to load, dial is nulled and only the background is drawn.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.PrefsUtils;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.ScreenUtils;

/**
 * The preview: what the wallpaper service draws, from the same prefs, scaled down to this view's
 * size (its width over the screen width).
 */
public class KittyDrawView extends View {

    private final Paint paint = new Paint();
    /**
     * Both are 0 until setSize; creating a scaled bitmap of zero size throws, so the background
     * ends up null.
     */
    private int width, height;
    /**
     * Stays 1 until setSize, so the clock parts would be sized for the full screen.
     */
    private float scale = 1;
    private Bitmap background, dial, digits, hourHand, minuteHand, secondHand;

    public KittyDrawView(Context context) {
        super(context);
    }

    public KittyDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // For example, a 720 px view on a 1080 px screen gives a scale of about 0.667.
        scale = (float) width / ScreenUtils.getScreenWidth();
    }

    /**
     * Re-reads the prefs, reloads the bitmaps and draws again; sets the settings flag so that a
     * running wallpaper reloads too.
     */
    public void redraw() {
        PrefsUtils.setSettingsEnabled(true);
        String bg = PrefsUtils.getBackgroundPref();
        // the wallpaper's clock size in dp, at the screen's density, scaled to this view
        int newSize = (int) ((PrefsUtils.getClockSize() * 3 + 160) * ScreenUtils.density * scale + 0.5f);
        try {
            // A background pref holding "android_asset/" is an asset path once that part is
            // removed; any other value is read as a file path.
            if (bg.contains("android_asset/")) {
                background = Bitmap.createScaledBitmap(asset(bg.replace("android_asset/", "")), width, height, true);
            } else {
                // A file that is missing or cannot be decoded ends in the catch below and leaves
                // no background.
                background = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(bg), width, height, true);
            }
        } catch (Exception e) {
            background = null;
        }
        try {
            // All five parts get the same target size, so when drawn centred they stack as layers
            // of one clock.
            dial = PrefsUtils.scaleBitmap(asset(PrefsUtils.getClockPref()), newSize, newSize);
            digits = PrefsUtils.scaleBitmap(asset(PrefsUtils.getDigitPref()), newSize, newSize);
            hourHand = PrefsUtils.scaleBitmap(asset(PrefsUtils.getHourHandPref()), newSize, newSize);
            minuteHand = PrefsUtils.scaleBitmap(asset(PrefsUtils.getMinuteHandPref()), newSize, newSize);
            secondHand = PrefsUtils.scaleBitmap(asset(PrefsUtils.getSecondHandPref()), newSize, newSize);
        } catch (Exception e) {
            dial = null;
        }
        invalidate();
    }

    /**
     * The stream is closed even when decoding fails; a missing asset throws IOException, which
     * redraw catches.
     */
    private Bitmap asset(String path) throws IOException {
        InputStream in = getContext().getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private void drawCentred(Canvas canvas, Bitmap bitmap) {
        // Places the bitmap's centre on the view's centre using integer halves; in a 720×1280 view
        // a 220 px bitmap goes to (250, 530).
        canvas.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2, height / 2 - bitmap.getHeight() / 2, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null) {
            canvas.drawBitmap(background, 0, 0, paint);
        }
        if (dial == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        // Calendar.HOUR runs from 0 to 11, so the hour hand's base angle runs from 0 to 330
        // degrees.
        int hour = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        // the wallpaper's angles, each hand rotated on its own about the clock's centre
        int angleHour = hour * 30 + minute / 2;
        int angleMinute = minute * 6 + second / 10;
        float angleSecond = second * 6;
        if (PrefsUtils.isSecondAnimation()) {
            // The milliseconds add up to 6 more degrees, so the hand sweeps; 500 ms adds 3
            // degrees.
            angleSecond += (float) c.get(Calendar.MILLISECOND) * 6 / 1000;
        }
        canvas.save();
        // The offset is multiplied by scale, so it is kept in full-size units. Translating first
        // moves the dial, digits and hands together, and restore keeps the shift off later draws.
        canvas.translate(PrefsUtils.getClockDx() * scale, PrefsUtils.getClockDy() * scale);
        drawCentred(canvas, dial);
        drawCentred(canvas, digits);
        drawHand(canvas, hourHand, angleHour);
        drawHand(canvas, minuteHand, angleMinute);
        if (PrefsUtils.isShowSecond()) {
            drawHand(canvas, secondHand, angleSecond);
        }
        canvas.restore();
    }

    private void drawHand(Canvas canvas, Bitmap hand, float angle) {
        canvas.save();
        // The pivot is the view's centre in the already translated canvas, which is exactly where
        // drawCentred places the hand, so every hand turns about the clock's centre.
        canvas.rotate(angle, width / 2, height / 2);
        drawCentred(canvas, hand);
        canvas.restore();
    }
}
