package com.ralmelin.android.learncenter.mystudy.faq.util;

import android.content.Context;

import com.ralmelin.android.learncenter.mystudy.faq.reply.QuestionDetailActivity;

/**
 * 我的问题相关路由
 */

public class RouterUtil$Issue {

    /**
     * Opens the detail with id alone, passing null and -1 for the other arguments.
     */
    public static void openQuestionDetail(final Context context, long id, Integer mine) {
        QuestionDetailActivity.start(context,id,null,-1);
    }
}
