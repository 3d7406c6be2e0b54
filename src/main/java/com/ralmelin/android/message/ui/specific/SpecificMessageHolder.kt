/*
 * Holds the views of one message row and gives them to MessageAdapter through getters and the card
 * property.
 */
package com.ralmelin.android.message.ui.specific

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralmelin.android.message.R

open class SpecificMessageHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Views are looked up once, when the holder is created
    private val tvTime: TextView = lazy { itemView.findViewById<View>(R.id.tvTime) as TextView }.value
    private val tvTitle: TextView = lazy { itemView.findViewById<View>(R.id.tvTitle) as TextView }.value
    private val tvContent: TextView = lazy { itemView.findViewById<View>(R.id.tvContent) as TextView }.value
    /**
     * The card is the view that MessageAdapter attaches the click handler to.
     */
    private val clCard: View = lazy { itemView.findViewById<View>(R.id.clCard) as View }.value
    /**
     * This is nullable because findViewById returns null when the inflated layout has no
     * ivArrowRight. The adapter uses a safe call for it.
     */
    private val ivArrowRight: ImageView? = lazy { itemView.findViewById<ImageView>(R.id.ivArrowRight) }.value

    val card: View
        get() = clCard

    fun getArrowRight(): ImageView? {
        return ivArrowRight
    }

    fun getContent(): TextView {
        return tvContent
    }

    fun getTitle(): TextView {
        return tvTitle
    }

    fun getTime(): TextView {
        return tvTime
    }
}
