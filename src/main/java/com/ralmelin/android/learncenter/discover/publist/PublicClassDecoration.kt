/*
 * A RecyclerView decoration that gives items of view type 259 extra margin and a soft rounded
 * shadow. getItemOffsets reserves space around each such item, and onDraw paints a rounded
 * rectangle with a blurred shadow layer at that child's bounds. Because it is an object, one
 * instance and its single Paint are shared by every RecyclerView it is added to.
 */
package com.ralmelin.android.learncenter.discover.publist

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralmelin.android.ui.ext.dpToPx

object PublicClassDecoration:RecyclerView.ItemDecoration(){

    private val shadowPaint = Paint()

    /**
     * Decoration onDraw runs before the children draw, so the rounded shadow shape ends up beneath
     * each item's own content.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        parent.adapter?.let {
            val itemCount = it.itemCount
            // The same 5dp value serves as both the shadow blur radius and the corner radius of
            // the rectangle.
            val shadowPadding = dpToPx(5).toFloat()
            shadowPaint.setShadowLayer(shadowPadding, 0f, 0f, Color.parseColor("#0F000000"))
            parent.layoutManager?.let { manager->
                for (index in 0 until itemCount){
                    // getChildAt takes an attached-child index, not an adapter position, so
                    // indexes past the attached child count return null and are skipped.
                    manager.getChildAt(index)?.let { view->
                        // only children of view type 259 get a shadow
                        if (manager.getItemViewType(view) == 259){
                            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                            c.drawRoundRect(
                                view.left.toFloat(),
                                view.top.toFloat(),
                                view.right.toFloat(),
                                view.bottom.toFloat(),
                                shadowPadding, shadowPadding, shadowPaint
                            )
                        }
                    }
                }
            }
        }

    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.layoutManager?.let {
            // Only type-259 items get spacing; if dpToPx(15) gave 45px, left and right would be 45
            // and top and bottom 22 after integer division.
            val value = if(it.getItemViewType(view) == 259) dpToPx(15) else 0
            outRect.right = value
            outRect.left = value
            outRect.top = value.div(2)
            outRect.bottom = value.div(2)
        }
    }
}
