/*
 * Shows a list of IssueVO rows with one extra footer row after them. getItemCount and
 * getItemViewType agree that the position equal to the data size is the footer. Normal rows show
 * the question text, time, counts and tags, with tags drawn by FAQTagAdapter. Clicks go to the
 * listener, held back by a double-click check and a one-second lock. setShowFooter only changes a
 * flag that the footer reads when it is next bound.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.widget.MoreTextView
import com.ralmelin.android.ui.ext.isFastDoubleClick
import com.zhy.view.flowlayout.TagFlowLayout

class FAQAdapter(
    private val mData: List<IssueVO>,
    private val mListener: OnQuestionItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var showFooter = false
    companion object {
        /**
         * The two values only need to differ so the two view types can be told apart.
         */
        private const val VT_NORMAL = 0x00000102
        private const val VT_FOOTER = 0x00000101
    }
    override fun getItemViewType(position: Int): Int {
        // With 3 items, positions 0 to 2 are normal rows and position 3 is the footer.
        return if (position == mData.size) VT_FOOTER else VT_NORMAL
    }

    override fun getItemCount(): Int {
        // There is always one more row than there are items, so an empty list still has one row:
        // the footer, which is then hidden.
        return mData.size + 1
    }

    fun setShowFooter(show: Boolean) {
        // Nothing is redrawn here; the caller must rebind the footer for the change to show.
        this.showFooter = show
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VT_FOOTER -> object :
                RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_item_common_footer, parent, false)
                ) {}
            VT_NORMAL -> object :
                RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_issue, parent, false)
                ) {}
            else -> object :
                RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_issue, parent, false)
                ) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VT_FOOTER -> {
                val view = holder.itemView
                // The footer stays hidden when there is no data, even if showFooter is true.
                view.visibility = if (mData.isNotEmpty() && showFooter) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            VT_NORMAL -> bindNormalItem(holder, position)
        }
    }

    private fun bindNormalItem(holder: RecyclerView.ViewHolder, position: Int) {
        val vo = mData[position]
        val itemView = holder.itemView
        itemView.findViewById<MoreTextView>(R.id.tvTitle).text = vo.content
        itemView.findViewById<TextView>(R.id.tvTime).text = vo.time
        itemView.findViewById<TextView>(R.id.tvBrowsedCount).text = vo.browsedCount.toString()
        itemView.findViewById<TextView>(R.id.tvRepliedCount).text = vo.repliedCount.toString()
        // Visibility is set in both branches because recycled rows may still show an earlier
        // item's tags.
        if (vo.tags.isEmpty()) {
            itemView.findViewById<TagFlowLayout>(R.id.flowLayout).visibility = View.GONE
        } else {
            itemView.findViewById<TagFlowLayout>(R.id.flowLayout).visibility = View.VISIBLE
            itemView.findViewById<TagFlowLayout>(R.id.flowLayout).adapter =
                FAQTagAdapter(vo.tags)
        }
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The row cannot be clicked until the delayed runnable below turns it back on,
                // which blocks repeated taps on top of the isFastDoubleClick check.
                itemView.isClickable = false
                if (!v.isFastDoubleClick()) {
                    mListener.onItemClick(v, vo, position)
                }
                // Clicking is turned back on after 1000 ms whether or not the click reached the
                // listener.
                itemView.postDelayed(object : Runnable {
                    override fun run() {
                        itemView.isClickable = true
                    }
                }, 1000)
            }

        })
    }
}
