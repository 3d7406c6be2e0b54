package com.ralmelin.android.learncenter.mystudy.faq.comment

import android.view.View

/**
 <pre>
 *  描述 : 点击评论数量的监听
 * </pre>
 */
interface OnClickCommentCountListener {
    /**
     * Receives the view that was clicked.
     */
    fun onCountClick(view: View)
}
