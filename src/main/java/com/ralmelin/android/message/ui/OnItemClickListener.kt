package com.ralmelin.android.message.ui

import android.view.View

interface OnItemClickListener {
    /**
     * MessageGroupAdapter passes the item's type code here.
     */
    fun onItemClick(view: View, type: Int)
}
