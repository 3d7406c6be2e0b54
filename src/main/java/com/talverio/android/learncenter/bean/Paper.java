package com.talverio.android.learncenter.bean;

import com.smart.android.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Exam paper record. It is Serializable, so every field type, including PaperQuestion, must stay
 * serializable.
 */
public class Paper implements Serializable {
    /**
     * Fixed so that data serialized before a compatible field change can still be read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 空试卷，用于不带试卷内容的试卷
     */
    public static final Paper EMPTY = new Paper(true);

    /**
     * Final, and only the private constructor can set it to true, which EMPTY uses. A deserialized
     * copy of EMPTY is a new object, so test isEmpty() instead of comparing with EMPTY by
     * reference.
     */
    private final boolean isEmpty;


    private Integer         acquireCount;
    private Integer         acquireScore;
    private long            answerPaperId;
    private List<PaperQuestion>   questionVOS;//试卷的试题列表
    private int     beginCount;
    private int cancelCount;//考试作废的次数
    private long              createTime;
    /**
     * startTime and endTime are Long and may be null. Unboxing them into a long without a check
     * throws NullPointerException.
     */
    private Long              startTime;
    private Long              endTime;
    private int examStatusType;//考试状态
    private long            examTime;//考试时间
    private int    finishCount;//已交卷的试卷数
    private Integer          haveExamCount;
    private long                id;
    private String              image;//图片路径
    private int isShow;//答案的展示方式
    private Integer          judgeQuestionCount;
    private Integer         manyQuestionCount;
    private String              name;
    private String              nameLike;
    private long           organizeId;//机构Id
    private long               paperId;//试卷的Id
    private int paperIssueType;
    private int             paperScore;
    private boolean         paperSuccess;
    private int     paperSuccessType;
    private int paperType;
    private int             passCount;// 通过数
    private int questionCount;// 问题数目
    private Integer questionKind;
    private int             scoreCount;
    private Integer          singleQuestiontCount;
    private Integer          sortQuestionCount;
    private int successQuestion;
    private int             successScore;
    private Integer          trainCount;
    private int                      type;

    public Paper() {
        this(false);
    }

    private Paper(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Unlike the question-count getters, this and getAcquireScore return the stored Integer, which
     * may be null.
     */
    public Integer getAcquireCount() {
        return acquireCount;
    }

    public Integer getAcquireScore() {
        return this.acquireScore;
    }

    public long getAnswerPaperId() {
        return answerPaperId;
    }

    public int getBeginCount() {
        return this.beginCount;
    }

    public int getCancelCount() {
        return this.cancelCount;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public int getExamStatusType() {
        return this.examStatusType;
    }

    public long getExamTime() {
        return this.examTime;
    }

    public int getFinishCount() {
        return this.finishCount;
    }

    public int getHaveExamCount() {
        return Utility.toIntOrZero(this.haveExamCount);
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * A null count reads as 0 here and in the other Integer-backed count getters, so a 0 cannot
     * tell "none" from "not sent".
     */
    public int getJudgeQuestionCount() {
        return this.judgeQuestionCount == null ? 0 : this.judgeQuestionCount.intValue();
    }

    public int getManyQuestionCount() {
        return this.manyQuestionCount == null ? 0 : this.manyQuestionCount.intValue();
    }

    public String getName() {
        return this.name;
    }

    public long getPaperId() {
        return paperId;
    }

    public int getPaperSuccessType() {
        return this.paperSuccessType;
    }

    public int getQuestionCount() {
        return this.questionCount;
    }

    public int getQuestionKind() {
        return this.questionKind == null ? 0 : this.questionKind.intValue();
    }

    /**
     * When the list is null, each call returns a fresh empty list that is not stored, so adding to
     * it leaves the paper unchanged.
     */
    public List<PaperQuestion> getQuestionVOS() {
        return this.questionVOS == null ? new ArrayList<PaperQuestion>() : this.questionVOS;
    }

    public int getScoreCount() {
        return this.scoreCount;
    }

    public int getSingleQuestiontCount() {
        return this.singleQuestiontCount == null ? 0 : this.singleQuestiontCount.intValue();
    }

    public int getSortQuestionCount() {
        return this.sortQuestionCount == null ? 0 : this.sortQuestionCount.intValue();
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public int getSuccessQuestion() {
        return this.successQuestion;
    }

    public int getSuccessScore() {
        return this.successScore;
    }

    public int getTrainCount() {
        return Utility.toIntOrZero(this.trainCount);
    }

    public int getType() {
        return type;
    }

    public boolean isEmpty() {
        return this.isEmpty;
    }

    public void setPaperSuccessType(int paperSuccessType) {
        this.paperSuccessType = paperSuccessType;
    }
}
