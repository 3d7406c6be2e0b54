/*
 * Draws circular letter avatars as square bitmaps: up to the last two characters of a name, in
 * white, centred on an oval filled with one of four colours picked from the name's first
 * character. The two-argument generateAvatar fixes the text at 16dp, the three-argument one takes
 * the dp size from the caller, and every other public method forwards to one of these two.
 * Converting dp to pixels needs the display density, so the code fetches the Application by
 * reflection through ActivityThread and caches it in a volatile static field.
 */
package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

@Deprecated
public class RongGenerate {

    /**
     * Same drawing as the two-argument version, except that the text size in dp comes from the
     * caller instead of the fixed 16dp.
     */
    public static Bitmap generateAvatar(String name, float size, int textSize) {
        String text;
        if (!TextUtils.isEmpty(name)) {
            // A name of two or more characters shows its last two ("Zhang Wei" gives "ei"), a
            // single character shows itself, and null or empty falls back to "A".
            if (name.length() > 1) {
                text = name.substring(name.length() - 2, name.length());
            } else {
                text = String.valueOf(name.charAt(0));
            }
        } else {
            text = null;
        }
        if (text == null) {
            text = "A";
        }

        // A fractional size is truncated, so 48.9 gives a 48×48 bitmap.
        int s = (int) size;
        Bitmap mBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, s, s);
        RectF rectf = new RectF(rect);

        paint.setAntiAlias(true);
        // Fully transparent fill, so the corners outside the oval stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // The colour is picked from the whole name's first character, not from the shown text, so
        // "Bo" uses 'B' while it shows "Bo".
        paint.setColor(pickAvatarColor(name));
        canvas.drawOval(rectf, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mBitmap, rect, rect, paint);

        Paint textPaint = new Paint();// 余下文字的paint
        textPaint.setColor(Color.WHITE);

        // The dp size is scaled by the density of the Application fetched through getApplication.
        textPaint.setTextSize(dpToPx(getApplication(), textSize));

        textPaint.setAntiAlias(true);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        // x centres the measured text width. The baseline y is height - width/2 + |ascent|/2,
        // which on a square bitmap is the centre plus half the ascent: s=100 and ascent -40 give
        // 50+20=70, so the glyphs sit roughly centred vertically.
        canvas.drawText(text, (int) ((mBitmap.getWidth() - textPaint.measureText(text)) / 2), (int) (mBitmap.getHeight() - mBitmap.getWidth() / 2 + Math.abs(fm.ascent) / 2), textPaint);

        return mBitmap;
    }

    public static Bitmap generateAvatar(String name, float size) {
        String text;
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 1) {
                text = name.substring(name.length() - 2, name.length());
            } else {
                text = String.valueOf(name.charAt(0));
            }
        } else {
            text = null;
        }
        if (text == null) {
            text = "A";
        }

        int s = (int) size;
        Bitmap mBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, s, s);
        RectF rectf = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(pickAvatarColor(name));
        canvas.drawOval(rectf, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mBitmap, rect, rect, paint);

        Paint textPaint = new Paint();// 余下文字的paint
        textPaint.setColor(Color.WHITE);

        // Fixed 16dp text, scaled the same way as in the three-argument version.
        textPaint.setTextSize(dpToPx(getApplication(), 16));

        textPaint.setAntiAlias(true);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        canvas.drawText(text, (int) ((mBitmap.getWidth() - textPaint.measureText(text)) / 2), (int) (mBitmap.getHeight() - mBitmap.getWidth() / 2 + Math.abs(fm.ascent) / 2), textPaint);

        return mBitmap;
    }

    /**
     * The int sizes of the Kotlin callers, which do not widen Int to Float.
     */
    public static Bitmap generateAvatar(String name, int size) {
        return generateAvatar(name, (float) size);
    }

    public static Bitmap generateAvatar(String name, int size, int textSize) {
        return generateAvatar(name, (float) size, textSize);
    }

    /**
     * Other names callers use for generateAvatar.
     */
    public static Bitmap generateAvatarWithTextSize(String name, float size, int textSize) {
        return generateAvatar(name, size, textSize);
    }

    public static Bitmap generateAvatarBitmap(String name, float size) {
        return generateAvatar(name, size);
    }

    public static Bitmap createAvatar(String name, float size) {
        return generateAvatar(name, size);
    }

    public static Bitmap createAvatar(String name, float size, int textSize) {
        return generateAvatar(name, size, textSize);
    }

    public static Bitmap generateDefaultAvatar(String name, float size) {
        return generateAvatar(name, size);
    }

    public static Bitmap generateDefaultAvatar(String name, int size) {
        return generateAvatar(name, (float) size);
    }

    public static Bitmap generateDefaultAvatar(String name, float size, int textSize) {
        return generateAvatar(name, size, textSize);
    }

    /**
     * Indexes four colours by the first character's code mod 4: 'A' (65) gives index 1, 'B' (66)
     * gives index 2, and null or empty gives index 0.
     */
    private static int pickAvatarColor(String str) {
        int[] color = {
                Color.parseColor("#EEC314"), Color.parseColor("#C386DE"),
                Color.parseColor("#85CCBC"), Color.parseColor("#98AEEE")};
        if (TextUtils.isEmpty(str)) {
            return color[0];
        }
        char[] cs = str.toCharArray();
        return color[cs[0] % 4];
    }

    /**
     * The result is truncated: 16dp at density 2.75 gives 44px, and 15dp gives 41 (from 41.25).
     */
    private static int dpToPx(Context context, int i) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (i * metrics.density);
    }

    /**
     * Volatile, so a thread passing the unsynchronized null check sees a fully published value.
     */
    private volatile static Application application;

    @SuppressLint("PrivateApi")
    private static Application fetchApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object object = activityThread.getMethod("currentActivityThread")
                    .invoke(null);
            return (Application) activityThread.getMethod("getApplication")
                    .invoke(object);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    /**
     * Double-checked lazy load; a null result is not cached, so the next call tries the lookup
     * again.
     */
    private static Application getApplication() {
        if (application == null) {
            synchronized (RongGenerate.class) {
                if (application == null) {
                    synchronized (RongGenerate.class) {
                        application = fetchApplication();
                    }
                }
            }
        }
        return application;
    }
}
