/*
 * A single shared decoration gives PUBLIC_CLASS rows spacing and a soft shadow, and leaves other
 * row types flush. getItemOffsets sets the spacing for each view. onDraw paints a shadowed rounded
 * rectangle behind each matching child before the children are drawn. All lists that use this
 * object share the one Paint.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralmelin.android.ui.ext.dpToPx

/**
 * discover页面item间距及阴影
 */
object DiscoverDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        parent.run {
            // Drawing stops when no adapter or layout manager is attached. The loop goes up to the
            // adapter's count but reads children by index, and any null child is skipped.
            val itemCount = adapter?.itemCount ?: return
            val radius = dpToPx(5).toFloat()

            paint.setShadowLayer(radius, 0f, 0f, Color.parseColor("#0F000000"))
            (layoutManager ?: return).run {
                for (position in 0 until itemCount) {
                    val child = getChildAt(position) ?: continue
                    // 仅为类型为260的条目绘制阴影
                    if (getItemViewType(child) != PublicClassDiscoverAdapter.PUBLIC_CLASS) continue

                    child.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    with(child) {
                        c.drawRoundRect(
                            left.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            bottom.toFloat(),
                            radius,
                            radius,
                            paint
                        )
                    }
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

        parent.run {
            val viewType = (layoutManager ?: return).getItemViewType(view)
            // Example: if dpToPx(15) returns 45, a PUBLIC_CLASS row gets 45 on the left and right
            // and 22 on the top and bottom, because of integer division. Every other row gets 0 on
            // all sides.
            val px = if (viewType == PublicClassDiscoverAdapter.PUBLIC_CLASS) dpToPx(15) else 0

            with(outRect) {
                right = px
                left = px
                top = px / 2
                bottom = top
            }
        }
    }
}
