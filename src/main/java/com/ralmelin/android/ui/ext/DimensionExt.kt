/*
 * Converts dp to whole pixels with the global context's density, rounding to the nearest pixel.
 */
package com.ralmelin.android.ui.ext

import com.smart.android.utils.Utils

fun dpToPx(dp: Int): Int {
    val context = Utils.getContext()
    val scale = context.resources.displayMetrics.density
    return (dp * scale + 0.5).toInt()
}
