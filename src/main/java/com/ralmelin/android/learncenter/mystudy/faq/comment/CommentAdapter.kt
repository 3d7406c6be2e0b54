/*
 * Shows a fixed list of CommentVO items as comment rows: avatar, name, expandable text, time and a
 * like counter whose colour and icon follow the liked flag. Tapping the like counter passes the
 * row position and comment to the OnCommentCardActionListener. The adapter never changes the data
 * itself.
 */
package com.ralmelin.android.learncenter.mystudy.faq.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.image.ImageLoader
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.widget.MoreTextView

/**
 <pre>
 *  desc  : 评论列表适配器
 * </pre>
 */
class CommentAdapter(
    private val mData: List<CommentVO>,
    private val mListener: OnCommentCardActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The anonymous holder keeps no view references, so onBindViewHolder looks up each child
        // by id on every bind.
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        ) {}
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment = mData[position]

        holder.itemView.apply {
            ImageLoader.loadWithPlaceholder(context, comment.avatarUrl, findViewById(R.id.ivAvatar), R.drawable.image_avatar_default_teacher_man)
            findViewById<TextView>(R.id.tvName).text = comment.name
            findViewById<MoreTextView>(R.id.tvDesc).setText(comment.content)
            findViewById<TextView>(R.id.tvTime).text = comment.time
            findViewById<TextView>(R.id.tvThumbsUpCount).apply {
                setTextColor(ContextCompat.getColor(context, if (comment.liked) R.color.appColorPrimary else R.color.color_99))
                setCompoundDrawablesRelativeWithIntrinsicBounds(if (comment.liked) R.drawable.ic_thumbs_up_checked else R.drawable.ic_thumbs_up, 0, 0, 0)
                text = comment.thumbsUpCount.toString()
                setOnClickListener {
                    // The lambda captures the position and comment from the time of binding.
                    mListener.onCardAction(position, comment)
                }
            }
            // Only the last row hides its divider. With three comments, position 2 equals size
            // minus one and gets INVISIBLE, which hides the line but keeps its space.
            findViewById<View>(R.id.bottomLine).visibility = if (position == mData.size - 1) View.INVISIBLE else View.VISIBLE
        }
    }
}
