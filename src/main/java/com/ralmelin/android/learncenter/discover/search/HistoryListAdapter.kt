/*
 * Shows search history as a list with a title row, one row per keyword and a clear row at the end,
 * and shows nothing when the list is empty. Taps on keyword and clear rows go to mListener with
 * the row's view-type code and the keyword, which is empty for the clear row. A tapped row ignores
 * further clicks for one second.
 */
package com.ralmelin.android.learncenter.discover.search

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.ui.ext.dpToPx

class HistoryListAdapter(
    private val mData: List<String>,
    val mListener: ((type: Int, keyword: String) -> Unit)
) : RecyclerView.Adapter<HistoryListAdapter.ViewHolder>() {
    /**
     * Row view-type codes; the keyword and clear codes are also the type values handed to
     * mListener.
     */
    private companion object {
        private const val HOSTORY_TITLE = 0X101
        private const val HOSTORY_VALUE = 0X102
        private const val HOSTORY_CLEAR = 0X103
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        when (viewType) {
            HOSTORY_TITLE -> {
                TextView(parent.context).apply {
                    text =
                        getStringById(R.string.history_search)
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(context, R.color.color_99))
                    setPadding(
                        dpToPx(15), dpToPx(25), dpToPx(15), dpToPx(11)
                    )
                    setBackgroundColor(0xffffffff.toInt())
                    layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                }
            }
            HOSTORY_CLEAR -> {
                TextView(parent.context).apply {
                    text =
                        getStringById(R.string.clear_history_search)
                    textSize = 14f
                    setTextColor(ContextCompat.getColor(context, R.color.color_66))
                    setPadding(0, dpToPx(25), 0, dpToPx(15))
                    setBackgroundColor(0xffffffff.toInt())
                    val params = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER_HORIZONTAL
                    layoutParams = params
                    // Turning off clicks until 1000 ms later keeps rapid taps from firing the
                    // listener more than once.
                    setOnClickListener {
                        isClickable = false
                        mListener.invoke(HOSTORY_CLEAR, "")
                        postDelayed({
                            isClickable = true
                        }, 1000)
                    }
                }
            }
            else -> {
                // Keyword rows come from a layout that must contain a TextView with id tvHistory,
                // which onBindViewHolder fills.
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_item_public_class_search_history, parent, false)
            }
        }
    )

    /**
     * Adds the title and clear rows around the keywords: three keywords give five rows, with the
     * title at 0, keywords at 1 to 3 and clear at 4.
     */
    override fun getItemCount(): Int = if (mData.isEmpty()) 0 else mData.size + 2

    /**
     * Only keyword rows need binding; the title and clear rows are fully set up when created.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == HOSTORY_VALUE) {
            holder.itemView.apply {
                val textView = findViewById<TextView>(R.id.tvHistory).apply {
                    // Subtracting one skips the title row at position 0.
                    text = mData[position - 1]
                }

                setOnClickListener {
                    isClickable = false
                    mListener.invoke(HOSTORY_VALUE, textView.text.toString())
                    postDelayed({ isClickable = true }, 1000L)
                }

            }
        }
    }

    /**
     * Position 0 is checked first, then the last position; when there are keywords, at least three
     * rows exist, so the two never coincide.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HOSTORY_TITLE
            itemCount - 1 -> HOSTORY_CLEAR
            else -> HOSTORY_VALUE
        }
    }
}
