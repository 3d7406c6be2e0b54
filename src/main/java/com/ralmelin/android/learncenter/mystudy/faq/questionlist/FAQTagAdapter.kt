/*
 * Gives TagFlowLayout one view per QuestionTag. getView inflates item_question_tag and passes it
 * to bindTagView, wrapped in a throwaway RecyclerView.ViewHolder so the binding can take a holder.
 * The text, background and text color all come from the tag's own properties, which depend on its
 * type.
 */
package com.ralmelin.android.learncenter.mystudy.faq.questionlist

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talverio.android.learncenter.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class FAQTagAdapter(mData: List<QuestionTag>) : TagAdapter<QuestionTag>(mData) {
    override fun getView(parent: FlowLayout, position: Int, tag: QuestionTag): View {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_question_tag, parent, false)
        bindTagView(object : RecyclerView.ViewHolder(itemView) {}, position)
        return itemView
    }

    fun bindTagView(holder: RecyclerView.ViewHolder, position: Int) {
        // The tag is looked up by position through getItem rather than taken from getView's tag
        // argument.
        val tag = getItem(position)
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tvTag).text = tag.name
        itemView.findViewById<TextView>(R.id.tvTag).setBackgroundResource(tag.backgroundResId)
        itemView.findViewById<TextView>(R.id.tvTag).setTextColor(tag.textColor)
    }
}
