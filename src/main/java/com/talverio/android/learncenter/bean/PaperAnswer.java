/*
 * Pairs a question id with its answer values; submitPaperAnswer serializes a list of these to JSON
 * as questionVOS.
 */
package com.talverio.android.learncenter.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 试题答案
 */
public class PaperAnswer extends Base {
    @Keep
    private long questionId;
    private List<Integer> answer;

    public PaperAnswer(long questionId, List<Integer> answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
