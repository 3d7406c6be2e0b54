/*
 * Adapts QuestionTag items for a flow layout. getView inflates one tag item view per position. It
 * wraps the view in a throwaway RecyclerView.ViewHolder and passes it to bindView, which copies
 * the tag's name, text color and background resource onto the tvTag text view.
 */
package com.ralmelin.android.learncenter.mystudy.faq.filter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.QuestionTag
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class QuestionTagAdapter(mData: List<QuestionTag>) : TagAdapter<QuestionTag>(mData) {
    /**
     * The tag argument is not used; bindView reads the tag again through
     * getItem(position).
     */
    override fun getView(parent: FlowLayout, position: Int, tag: QuestionTag): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_question_tag_radio, parent, false)
            .apply {
                // The anonymous ViewHolder only carries the inflated view as itemView for
                // bindView. No RecyclerView ever uses it.
                bindView(object : RecyclerView.ViewHolder(this) {}, position)
            }
    }

    fun bindView(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).let {
            holder.itemView.findViewById<TextView>(R.id.tvTag).apply {
                text = it.name
            }
            holder.itemView.findViewById<TextView>(R.id.tvTag).apply {
                // color is passed to setTextColor as a color int, not as a resource id.
                setTextColor(it.color)
            }
            holder.itemView.findViewById<TextView>(R.id.tvTag).apply {
                setBackgroundResource(it.selectorResId)
            }
        }
    }
}
