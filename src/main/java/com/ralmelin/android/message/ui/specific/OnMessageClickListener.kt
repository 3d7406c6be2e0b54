/*
 * Callback given the clicked view, its message and its position.
 */
package com.ralmelin.android.message.ui.specific

import android.view.View

fun interface OnMessageClickListener {
    fun onItemClick(view: View, message: MessageVO, position: Int)
}
