/*
 * Converts density-independent pixels to pixels using the stored resource metrics, which must be
 * initialized first.
 */
package com.ralmelin.android.login.ui.login.keyboard;

import android.util.TypedValue;

public class PixelUtil {

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, DisplayMetricsHolder.getResourceMetrics());
    }
}
