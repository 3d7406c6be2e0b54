package com.ralmelin.android.learncenter.discover.publist

import android.widget.ImageView

fun interface OnPublicClassItemClickListener{
    /**
     * Reports the tapped image together with the item's id, name and list position.
     */
    fun onItemClick(view: ImageView, id: Long, name: String, position: Int)
}
