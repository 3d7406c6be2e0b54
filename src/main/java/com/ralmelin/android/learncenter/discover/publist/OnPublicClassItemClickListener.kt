package com.ralmelin.android.learncenter.discover.publist

import android.widget.ImageView

interface OnPublicClassItemClickListener{
    /**
     * Reports the tapped image together with the item's id, deadline and type.
     */
    fun onPublicClassItemClick(view: ImageView, id: Long, deadline: String, type: Int)
}
