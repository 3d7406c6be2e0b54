package com.ralmelin.android.learncenter.mystudy.faq.util;

import android.content.Context;

import com.ralmelin.android.learncenter.discover.submit.SubmitApplyInfoActivity;

public class RouterUtil$ApplyRouter {
    /**
     * launch takes relationId before applyType, the reverse of this method.
     */
    public static void openApply(Context context, int applyType, long relationId) {
        SubmitApplyInfoActivity.launch(context,relationId,applyType);
    }
}
