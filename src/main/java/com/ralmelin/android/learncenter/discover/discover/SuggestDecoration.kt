/*
 * Decorates the suggestion strip: getItemOffsets puts space around each card, with wider margins
 * at both ends of the strip. onDraw paints a soft-shadowed rounded rectangle behind each attached
 * child, sized to the child's bounds.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralmelin.android.ui.ext.dpToPx

class SuggestDecoration : RecyclerView.ItemDecoration() {
    /**
     * A single Paint is reused across draws; its shadow layer is set again on each onDraw call.
     */
    private val paint = Paint()
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // The loop runs to the adapter's item count, but getChildAt returns null past the attached
        // children, and ?.let skips those indices.
        val count = parent.adapter?.itemCount ?: 0
        // The 5 dp value serves both as the shadow blur radius and as the corner radius of each
        // rectangle.
        val radius = dpToPx(5).toFloat()
        paint.setShadowLayer(radius, 0f, 0f, Color.parseColor("#0F000000"))
        parent.layoutManager?.let {
            for (i in 0 until count) {
                it.getChildAt(i)?.let { view ->
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    c.drawRoundRect(
                        view.left.toFloat(),
                        view.top.toFloat(),
                        view.right.toFloat(),
                        view.bottom.toFloat(),
                        radius,
                        radius,
                        paint
                    )
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.layoutManager?.let {
            val position = parent.getChildAdapterPosition(view)
            // With three cards, card 0 gets 15 dp on the left and 5 dp on the right, card 1 gets 5
            // dp on both sides, and card 2 gets 5 dp on the left and 15 dp on the right; a single
            // card gets 15 dp on both sides.
            val right = if (position == it.itemCount - 1) {
                15
            } else {
                5
            }
            val left = if (position == 0) {
                15
            } else {
                5
            }
            outRect.right = dpToPx(right)
            outRect.left = dpToPx(left)
            // Top and bottom insets are the same for every card, leaving 5 dp above and 10 dp
            // below.
            outRect.top = dpToPx(5)
            outRect.bottom = dpToPx(10)
        }
    }
}
