/*
 * Binds a list of ReplyVO entries to item_reply rows, filling the avatar, name, text, an optional
 * photo grid, tags, time and the praise and comment counts. Taps on the row, the photo grid and
 * the thumbs-up count go to the OnReplyCardActionListener with the row position and its ReplyVO.
 * The adapter only reads mData, so the listener must update and refresh the list after a change.
 * Row taps and thumbs-up taps are blocked for 1000 ms after each tap.
 */
package com.ralmelin.android.learncenter.mystudy.faq.reply

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.adapter.CommonImageGridAdapter
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.FAQTagAdapter
import com.ralmelin.android.ui.ext.dpToPx
import com.ralmelin.android.ui.ext.getScreenWidth
import com.ralmelin.android.ui.ext.isFastDoubleClick
import kotlinx.android.synthetic.main.item_reply.view.*

class ReplyAdapter(
    private val mData: List<ReplyVO>,
    private val mListener: OnReplyCardActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing attachToRoot = false lets RecyclerView attach the row itself, while parent still
        // supplies the layout params.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_reply, parent, false)
        // An anonymous holder is enough because rows are reached through the synthetic ids on
        // holder.itemView, not through holder fields.
        return object :RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            val vo = mData[position]
            ImageLoader.loadWithPlaceholder(
                context,
                vo.avatar,
                ivAvatar,
                R.drawable.image_avatar_default_teacher_man
            )
            tvName.text = vo.userName
            tvDesc.text = vo.content

            // This is true when pictures is null or empty, so either case hides the grid.
            if (vo.pictures?.isEmpty() != false) {
                rvPhotos.visibility = View.GONE
            } else {
                rvPhotos.visibility = View.VISIBLE
                rvPhotos.layoutManager = GridLayoutManager(rvPhotos.context, 3)
                rvPhotos.setHasFixedSize(true)
                rvPhotos.isNestedScrollingEnabled = false
                val data = ArrayList(vo.pictures!!)
                // Each cell is a third of the screen width minus 93 dp. For example, on a 1080 px
                // screen where dpToPx(93) returns 279, each cell is (1080 - 279) / 3 = 267 px.
                val adapter = CommonImageGridAdapter(
                    data,
                    null,
                    ((rvPhotos.context as Activity).getScreenWidth() - dpToPx(93)) / 3,
                    true
                )
                rvPhotos.adapter = adapter
                // A press on the photo grid opens the reply like a row tap does. Returning true
                // reports every event of the gesture as consumed by this listener.
                rvPhotos.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Returning false on ACTION_DOWN means the rest of that gesture is not
                        // delivered to this listener.
                        if (v.isFastDoubleClick()) return@setOnTouchListener false
                        mListener.onReplyClick(position, vo)
                    }
                    return@setOnTouchListener true
                }
            }

            // The tag adapter is replaced only when tags is non-null. Visibility is still set
            // below for every case.
            if (vo.tags != null) tflTags.adapter = FAQTagAdapter(vo.tags!!)
            tflTags.visibility = if (vo.tags?.isNotEmpty() == true) View.VISIBLE else View.GONE

            tvTime.text = vo.time

            tvThumbsUpCount.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (vo.isPraised) {
                            R.color.appColorPrimary
                        } else {
                            R.color.color_99
                        }
                    )
                )

                // Only the start drawable is set, so it follows the layout direction.
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (vo.isPraised) {
                        R.drawable.ic_thumbs_up_checked
                    } else {
                        R.drawable.ic_thumbs_up
                    },
                    0,
                    0,
                    0
                )
            }
            tvThumbsUpCount.text = vo.praiseCount.toString()
            // The count is made unclickable for one second after a tap so that repeated taps send
            // only one onThumbsUpClick.
            tvThumbsUpCount.setOnClickListener {
                tvThumbsUpCount.isClickable = false
                mListener.onThumbsUpClick(position, vo)
                tvThumbsUpCount.postDelayed(
                    { tvThumbsUpCount.isClickable = true },
                    1000
                )
            }

            tvCommentCount.text = vo.commentCount.toString()

            // Uses the same one-second block as the thumbs-up, here on the whole row.
            this.setOnClickListener {
                isClickable = false
                mListener.onReplyClick(position, vo)
                this.postDelayed({ isClickable = true }, 1000)
            }

            // INVISIBLE hides the divider under the last row but keeps its space, so every row has
            // the same height.
            line.visibility = if (position == mData.size - 1) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }
}
