package com.ralmelin.android.learncenter.mystudy.faq.util;

import android.content.Context;

import com.ralmelin.android.learncenter.mystudy.faq.comment.ReplyDetailActivity;

/**
 * 回复(我的评论)相关路由
 */

public class RouterUtil$ReplyRouter {

    /**
     * Opens the reply detail for id, with null and 0 as the other arguments.
     */
    public static void openReplyDetail(final Context context, long id) {
        ReplyDetailActivity.start(context,id,null,0);
    }
}
