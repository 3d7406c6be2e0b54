package com.ralmelin.android.learncenter.common.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.ralmelin.android.ui.ext.dpToPx

/**
 * 描述 : 设置轮廓
 */
class CardLayout : FrameLayout {
    constructor(context: Context) : super(context) {
        setupOutline()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupOutline()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupOutline()
    }

    private fun setupOutline() {

        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {

                val shadowOffset = dpToPx(8)
                // The outline reaches shadowOffset past every edge, with a corner radius of half
                // that offset. If dpToPx(8) returns 24, it spans -24 to width + 24 with radius
                // 12.
                outline?.setRoundRect(-shadowOffset, -shadowOffset, view.width + shadowOffset, view.height + shadowOffset, (shadowOffset shr 1).toFloat())
            }
        }
    }
}
