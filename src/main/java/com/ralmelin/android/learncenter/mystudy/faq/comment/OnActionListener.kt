/*
 * Callbacks from CommentPullRefreshView's like and comment-count counters.
 */
package com.ralmelin.android.learncenter.mystudy.faq.comment

import android.view.View

/**
 <pre>
 *  描述 : 对评论列表的监听
 * </pre>
 */
interface OnActionListener {

    /**
     * Invoking updateClick applies the toggled like locally.
     */
    fun onThumbsUpClick(view: View, oldThumbsUped: Boolean, replyId: Long, updateClick: () -> Unit)

    fun onCommentCountClick(view: View)
}
