package com.talverio.android.learncenter.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Question within a paper. It is Serializable, so Option and every other field type must stay
 * serializable too.
 */
public class PaperQuestion implements Serializable {
    private static final long serialVersionUID = 1L;

    private String               analysis;
    private List<Integer>        answer;//    答案选项
    private long           answerPaperId;
    private long         answerQuestionId;
    private long            createTime;
    private String               name;
    private String               nameLike;
    private List<Option>          optionList;//选择题的选项列表
    private String               options;//  选择题的选项
    private long     organizeId;
    private long         originId;
    private long            paperId;//试卷的Id
    private long           personId;
    private Map<Integer, Integer> positions;
    private long          questionId;//  问题id
    private String               result;
    private List<Integer>        resultList;
    private Integer               score;//    分值
    private String          tagIds;//标签id
    private long            tagSearch;
    private long               teamId;
    private String             teamName;

    private int                   type;//试题类型

    /**
     * A null or empty analysis is shown as the placeholder "无", so this never returns null or "".
     */
    public String getAnalysis() {
        if (TextUtils.isEmpty(analysis)) {
            return "无";
        }
        return analysis;
    }

    public List<Integer> getAnswer() {
        return answer;
    }

    public long getAnswerQuestionId() {
        return this.answerQuestionId;
    }

    public String getName() {
        return this.name;
    }

    public List<Option> getOptionList() {
        return this.optionList;
    }

    /**
     * The map is created on the first call and stored, so entries put into the returned map
     * persist on this question.
     */
    public Map<Integer, Integer> getPositions() {
        Map<Integer, Integer> positions = this.positions;
        if (positions == null) {
            this.positions = positions = new HashMap<Integer, Integer>();
        }
        return positions;
    }

    public List<Integer> getResultList() {
        return resultList;
    }

    /**
     * Declared as Integer, but a null score comes back as 0, never as null.
     */
    public Integer getScore() {
        return this.score == null ? 0 : this.score.intValue();
    }

    public int getType() {
        return this.type;
    }

    public void setAnswer(List<Integer> answer) {
        this.answer = answer;
    }

    /**
     * sort, isCheck and answer are changed in place through the setters. Option must be
     * serializable because optionList travels inside a serialized PaperQuestion.
     */
    public static class Option implements Serializable {
        private static final long serialVersionUID = 1L;

        private int                   index;//选项的序号
        private String                name;//选项的名字
        private int                   sort;//显示位置
        private boolean               isCheck;
        private int                   answer;//回答的答案

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public boolean isCheck() {
            return this.isCheck;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

}
