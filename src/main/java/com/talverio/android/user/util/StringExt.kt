package com.talverio.android.user.util

import com.talverio.android.user.Frame

/**
 * The argument must be a string resource id; an unknown id makes getString throw.
 */
fun getStringById(id: Int): String {
    return Frame.getInstance().context.getString(id)
}

fun Int.stringById(): String = getStringById(this)
