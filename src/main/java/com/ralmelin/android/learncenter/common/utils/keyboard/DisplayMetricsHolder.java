/*
 * Keeps two static snapshots of display metrics: the app resources' metrics, used for dp
 * conversion, and a copy whose width and height are replaced with the physical display size.
 * initMetrics fills both. ensureInitialized runs it only while no cached metrics exist. Readers of
 * getScreenMetrics, such as PixelUtil, get null until one of these has run.
 */
package com.ralmelin.android.learncenter.common.utils.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayMetricsHolder {

    /**
     * Holds the very object returned by getDisplayMetrics, not a copy.
     */
    private static DisplayMetrics screenMetrics;
    private static DisplayMetrics cachedMetrics;

    public static void initMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        DisplayMetricsHolder.setScreenMetrics(dm);

        // The copy keeps density and the other resource fields; only the pixel size is overwritten
        // below, which leaves screenMetrics untouched.
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(dm);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            throw new AssertionError();
        }
        Display display = wm.getDefaultDisplay();
        // From API 17, getRealMetrics reports the full display size without subtracting window
        // decorations. Older versions read the raw width and height reflectively, and any
        // reflection failure is rethrown as RuntimeException.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            try {
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                metrics.widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                metrics.heightPixels = (Integer) getRawHeight.invoke(display);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            }
        }
        DisplayMetricsHolder.setCachedMetrics(metrics);
    }

    /**
     * Set the metrics returned by {@link #getScreenMetrics()}, normally from {@link #initMetrics(Context)}.
     */
    public static void setScreenMetrics(DisplayMetrics screenMetrics) {
        DisplayMetricsHolder.screenMetrics = screenMetrics;
    }

    /**
     * Lazy initialization with {@link #initMetrics(Context)} while no cached metrics are set.
     */
    public static void ensureInitialized(Context context) {
        // Only cachedMetrics is checked, so metrics set through setScreenMetrics alone do not skip
        // initialization.
        if (getCachedMetrics() != null) {
            return;
        }
        initMetrics(context);
    }

    /**
     * <p><b>Do not use this anymore. See {@link #getCachedMetrics()} instead.</b></p>
     *
     * @see #setCachedMetrics(DisplayMetrics)
     */
    @Deprecated
    public static DisplayMetrics getScreenMetrics() {
        return screenMetrics;
    }

    /**
     * <p>Set the metrics that will be returned with calls to {@link #getCachedMetrics()}.
     */
    public static void setCachedMetrics(DisplayMetrics cachedMetrics) {
        DisplayMetricsHolder.cachedMetrics = cachedMetrics;
    }

    /**
     * <p>Return the metrics set with a call to {@link #setCachedMetrics(DisplayMetrics)}.
     */
    public static DisplayMetrics getCachedMetrics() {
        return cachedMetrics;
    }
}
