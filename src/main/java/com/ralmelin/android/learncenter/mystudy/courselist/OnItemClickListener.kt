/*
 * Callback through which the course list adapter reports a tapped course, its image view and its
 * position, with "no_btn" as the default source.
 */
package com.ralmelin.android.learncenter.mystudy.courselist

import android.view.View
import android.widget.ImageView
import com.ralmelin.android.learncenter.common.net.old.net.dto.MyCourse

interface OnItemClickListener {
    fun onItemClick(item: MyCourse, iv: ImageView, view: View?, pos: Int, where: String = "no_btn")
}
