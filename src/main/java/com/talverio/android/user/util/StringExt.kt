package com.talverio.android.user.util

import com.talverio.android.user.Frame

/**
 * The receiver must be a string resource id; an unknown id makes getString throw.
 */
fun Int.getStringById(): String {
    return Frame.getInstance().appContext.getString(this)
}
