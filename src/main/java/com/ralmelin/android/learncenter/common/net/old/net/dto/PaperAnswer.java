/*
 * Pairs one question id with a list of chosen answers; both are set in the constructor and can be
 * read or replaced afterwards.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class PaperAnswer extends Base {
    @Keep
    private long questionId;
    private List<Integer> answer;

    public PaperAnswer(long questionId, List<Integer> answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    public long getQuestionId() {
        return this.questionId;
    }

    public List<Integer> getResultList() {
        return this.answer;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setResultList(List<Integer> answer) {
        this.answer = answer;
    }

}
