/*
 * The callback CommentAdapter calls when a row's like counter is tapped.
 */
package com.ralmelin.android.learncenter.mystudy.faq.comment

/**
 * Description 点击评论卡片的事件
 */

fun interface OnCommentCardActionListener {
    fun onCardAction(position: Int, vo: CommentVO)
}
