/*
 * Keeps two process-wide display metrics snapshots. The resource metrics are what the app's
 * resources report. The real metrics are copied from them and then given the full physical screen
 * size. initIfNeeded runs initMetrics only while the real metrics are null. PixelUtil and
 * GlobalLayoutListener read the resource metrics, so an init method must run before them.
 */
package com.ralmelin.android.login.ui.login.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayMetricsHolder {

    private static DisplayMetrics realMetrics;

    private static DisplayMetrics resourceMetrics;


    /**
     * The resources' metrics object is stored as is, and the real metrics are built in a separate
     * copy so that writing the physical size does not change the resource snapshot.
     */
    public static void initMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        setResourceMetrics(metrics);
        metrics = new DisplayMetrics();
        metrics.setTo(DisplayMetricsHolder.getResourceMetrics());
        WindowManager windowManager
                = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null)
            throw new AssertionError();

        Display display = windowManager.getDefaultDisplay();

        // API 17 and up fill the copy through getRealMetrics, while older versions call the raw
        // width and height getters by reflection. A reflection failure is rethrown as a
        // RuntimeException after the resource metrics are already stored, so the real metrics stay
        // null and a later initIfNeeded tries again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            try {
                Method mGetRawHeight = Display.class.getMethod("getRawHeight");
                Method mGetRawWidth = Display.class.getMethod("getRawWidth");
                metrics.widthPixels = (Integer) mGetRawWidth.invoke(display);
                metrics.heightPixels = (Integer) mGetRawHeight.invoke(display);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Error getting real dimensions for API level < 17", e);
            }
        }

        DisplayMetricsHolder.setRealMetrics(metrics);
    }

    public static void setResourceMetrics(DisplayMetrics resourceMetrics) {
        DisplayMetricsHolder.resourceMetrics = resourceMetrics;
    }

    public static void initIfNeeded(Context context) {
        if (DisplayMetricsHolder.getRealMetrics() != null)
            return;

        DisplayMetricsHolder.initMetrics(context);
    }

    @Deprecated
    public static DisplayMetrics getResourceMetrics() {
        return resourceMetrics;
    }

    public static void setRealMetrics(DisplayMetrics realMetrics) {
        DisplayMetricsHolder.realMetrics = realMetrics;
    }

    public static DisplayMetrics getRealMetrics() {
        return realMetrics;
    }
}
