/*
 * A pull-to-refresh view that inflates its own layout: one reply's details sit above a comment
 * list. Taps on the like and comment-count counters go to an OnActionListener. bindReply stores
 * the reply and fills the header. A like tap gives the listener a callback that toggles the stored
 * reply and redraws only the like counter. bindReply must run before the like counter is tapped.
 */
package com.ralmelin.android.learncenter.mystudy.faq.comment

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.image.ImageLoader
import com.smart.android.widget.refresh.PullRefreshRecyclerListView
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.adapter.CommonImageGridAdapter
import com.ralmelin.android.ui.DefaultUILayout
import com.ralmelin.android.ui.ext.dpToPx
import com.ralmelin.android.ui.ext.getScreenWidth

/**
 <pre>
 *  描述 : 评论列表
 * </pre>
 */
class CommentPullRefreshView : PullRefreshRecyclerListView {

    /**
     * Set in init from the inflated layout. getListView and setAdapter both go through it.
     */
    private var recyclerView: RecyclerView? = null

    lateinit var mDelegate: DefaultUILayout

    private var actionListener: OnActionListener? = null

    /**
     * This is the same object passed to bindReply, so the like callback changes the caller's
     * ReplyDetailVO in place.
     */
    lateinit var mData: ReplyDetailVO

    constructor(context: Context) : super(context) { init(context) }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(context) }

    fun setOnActionListener(l: OnActionListener) {
        actionListener = l
    }

    override fun getListView(): RecyclerView? = this.recyclerView

    fun getScrollView(): NestedScrollView = this.findViewById(R.id.commentScroll)

    private fun hasRecyclerView(): Boolean = this.recyclerView != null

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (this.hasRecyclerView()) {
            this.recyclerView?.adapter = adapter
        }
    }

    override fun setEmptyViewTextColor(color: Int) {}

    override fun setEmptyViewTextSize(size: Int) {}

    protected fun init(context: Context) {
        // Removes any existing children so that only the inflated comment layout sits under this
        // view.
        removeAllViews()

        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_comment_pull_refresh, this)
        this.mDelegate = view.findViewById(R.id.default_ui_layout)
        this.mDelegate.setMinimumHeight(dpToPx(420))

        this.recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        view.findViewById<TextView>(R.id.textViewMessage)

        view.findViewById<TextView>(R.id.tvCommentCount).apply {
            setOnClickListener {
                // Clickable turns off during the tap and back on 1000 ms later, so taps within
                // that second are ignored.
                isClickable = false
                actionListener?.onCommentCountClick(it)
                this.postDelayed({ this.isClickable = true }, 1000)
            }
        }

        view.findViewById<TextView>(R.id.tvThumbsUpCount).apply {
            setOnClickListener {
                isClickable = false
                // The callback toggles from this captured value. For example, liked with 5 becomes
                // not liked with 4, and not liked with 5 becomes liked with 6.
                val prevThumbsUped = mData.isThumbsUped
                // Nothing changes locally unless the listener invokes this callback.
                actionListener?.onThumbsUpClick(it, mData.isThumbsUped, mData.id, {
                    mData.isThumbsUped = !prevThumbsUped
                    mData.thumbsUpCount += if (prevThumbsUped) -1 else 1
                    bindThumbsUp(mData)
                })
                this.postDelayed({ this.isClickable = true }, 1000)
            }
        }
    }

    fun bindReply(vo: ReplyDetailVO) {
        mData = vo
        ImageLoader.loadWithPlaceholder(context, vo.avatar, findViewById(R.id.ivAvatar), R.drawable.image_avatar_default_teacher_man)
        findViewById<TextView>(R.id.tvName).text = vo.name
        findViewById<TextView>(R.id.tvDesc).text = vo.content
        // The grid is set up only for a non-empty list and needs an Activity context. It has three
        // columns, each (screen width minus 93 dp) / 3 wide. On a 1080 px screen where 93 dp is
        // 279 px, each column is (1080 − 279) / 3 = 267 px.
        vo.photos?.takeIf { it.isNotEmpty() }?.let {
            findViewById<RecyclerView>(R.id.rvPhotos).apply {
                layoutManager = GridLayoutManager(context, 3)
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                adapter = CommonImageGridAdapter(ArrayList(it), null, ((context as Activity).getScreenWidth() - dpToPx(93)) / 3, true)
            }
        }
        // Hidden when photos is null or empty.
        findViewById<ViewGroup>(R.id.rvPhotos).visibility =
            if (vo.photos?.isNotEmpty() == true) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvTime).text = vo.time
        bindThumbsUp(vo)
        findViewById<TextView>(R.id.tvCommentCount).text = vo.commentCount.toString()
        findViewById<TextView>(R.id.tvCommentCountTitle).text = vo.commentCountText
    }

    /**
     * Used by both bindReply and the like callback, so both draw the count, colour and icon the
     * same way.
     */
    private fun bindThumbsUp(vo: ReplyDetailVO) {
        findViewById<TextView>(R.id.tvThumbsUpCount).apply {
            text = vo.thumbsUpCount.toString()
            setTextColor(ContextCompat.getColor(context, if (vo.isThumbsUped) R.color.appColorPrimary else R.color.color_99))
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (vo.isThumbsUped) R.drawable.ic_thumbs_up_checked else R.drawable.ic_thumbs_up, 0, 0, 0)
        }
    }

}
