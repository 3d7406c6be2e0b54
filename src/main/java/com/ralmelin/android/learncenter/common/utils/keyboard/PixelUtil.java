/*
 * Converts dp to pixels with the stored screen metrics, which must already be initialized.
 */
package com.ralmelin.android.learncenter.common.utils.keyboard;

import android.util.TypedValue;

public class PixelUtil {

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, DisplayMetricsHolder.getScreenMetrics());
    }

}
