/*
 * Gives any Activity the screen width from DisplayUtil.
 */
package com.ralmelin.android.ui.ext

import android.app.Activity
import com.smart.android.utils.DisplayUtil

fun Activity.getScreenWidth(): Int {
    return DisplayUtil.getScreenWidth(this)
}
