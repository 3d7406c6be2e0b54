/*
 * Draws a white rounded card with a shadow behind each visible course row, and sets margins around
 * course rows. onDraw paints beneath the children, so the card matches the row bounds and the
 * shadow spreads into the gaps that getItemOffsets reserves. Both methods detect course rows by
 * the view type 259 that CourseAdapter assigns. Footer rows get neither a card nor offsets.
 */
package com.ralmelin.android.learncenter.mystudy.courselist

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralmelin.android.ui.ext.dpToPx

object CourseDecoration : RecyclerView.ItemDecoration() {
    /**
     * As a singleton, this Paint is reused for every draw and shared by every RecyclerView the
     * decoration is added to.
     */
    private val shadowPaint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val adapter = parent.adapter ?: return
        val count = adapter.itemCount
        val radius = dpToPx(5).toFloat()
        //绘制条目阴影
        shadowPaint.color = Color.WHITE
        shadowPaint.setShadowLayer(radius, 0f, 0f, Color.parseColor("#0F000000"))
        val layoutManager = parent.layoutManager ?: return
        // The loop runs up to the adapter's item count, but getChildAt returns null past the
        // attached children, and those indexes are skipped.
        for (i in 0 until count) {
            val child = layoutManager.getChildAt(i) ?: continue
            val viewType = layoutManager.getItemViewType(child)
            // 259 is the course item view type of CourseAdapter
            if (viewType == 259) {
                // The shadow layer on a drawn shape is rendered through a software layer, and the
                // check avoids setting the layer type again on every frame.
                if (parent.layerType != View.LAYER_TYPE_SOFTWARE) {
                    parent.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                c.drawRoundRect(
                        child.left.toFloat(), child.top.toFloat(),
                        child.right.toFloat(), child.bottom.toFloat(), radius, radius, shadowPaint
                )
            }
        }
    }

    override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager ?: return
        val viewType = layoutManager.getItemViewType(view)
        val padding = when (viewType) {
            259 -> dpToPx(15)
            else -> 0
        }
        val position: Int = parent.getChildAdapterPosition(view)
        outRect.right = padding
        outRect.left = padding
        // The first row gets the full top padding and the others get half. If 15 dp is 45 px, the
        // first top is 45, later tops are 22 and bottoms are 22, so neighbours sit 44 px apart.
        outRect.top = if (position == 0) padding else padding / 2
        outRect.bottom = padding / 2

    }
}
