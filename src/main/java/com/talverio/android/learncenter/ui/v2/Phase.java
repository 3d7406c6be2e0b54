/*
 * Holds one row of the training list: a title, an id, times and, for lesson rows, learn, enable
 * and sign flags, time texts and related id lists. level gives the row's depth, and expanded says
 * whether a level-1 row shows its lessons. equals is not overridden, so removing rows from a list
 * matches them by identity.
 */
package com.talverio.android.learncenter.ui.v2;

import com.smart.android.utils.DateTime;

import java.util.List;

public class Phase {
    private String title;
    private String endTimeText;
    private String summary;
    private String startTimeText;
    /**
     * The id of whatever the row stands for: the education id, sub-phase id or lesson id,
     * depending on level. The fragment keys collapse state by it.
     */
    private long id;
    /**
     * formatDateRange reads startTime and endTime. Lesson rows get 0 for both and carry their
     * times in the text fields instead.
     */
    private long startTime;
    private long endTime;
    private int lessonType;
    private long lastLearnedLessonId;
    private int learnFlag;//学习状态
    private int enableFlag;//是否能学
    /**
     * Depth in the list. NewTrainPhaseFragment uses 0 for major phases, 1 for sub-phases and 2 for
     * lessons.
     */
    private int level = 0;//等级
    /**
     * Starts as true. togglePhase and loadPhases set it to false for collapsed sub-phase rows.
     */
    private boolean expanded = true;//是否展开
    private int flags;
    private boolean last;
    private int signFlag;
    private List<Long> realiaMatterIds;
    private List<Long> feedBackVideoIds;

    /**
     * Leaves level at 0, expanded true, and every other field at its default.
     */
    public Phase(String title, long id, long startTime, long endTime) {
        this.title = title;
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    /**
     * Only a signFlag of 1 returns true.
     */
    public boolean isSignRequired() {
        return this.signFlag == 1;
    }

    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public void setRealiaMatterIds(List<Long> realiaMatterIds) {
        this.realiaMatterIds = realiaMatterIds;
    }

    public List<Long> getFeedBackVideoIds() {
        return feedBackVideoIds;
    }

    public void setFeedBackVideoIds(List<Long> feedBackVideoIds) {
        this.feedBackVideoIds = feedBackVideoIds;
    }

    /**
     * Every row the fragment builds uses this form. It adds the type, level and flags to the
     * four-argument form.
     */
    public Phase(String title, long id, long startTime, long endTime, int lessonType, int level,
            int flags) {
        this(title, id, startTime, endTime);
        this.lessonType = lessonType;
        this.level = level;
        this.flags = flags;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    public void setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public long getLastLearnedLessonId() {
        return lastLearnedLessonId;
    }

    public void setLastLearnedLessonId(long lastLearnedLessonId) {
        this.lastLearnedLessonId = lastLearnedLessonId;
    }

    public int getLearnFlag() {
        return learnFlag;
    }

    public void setLearnFlag(int learnFlag) {
        this.learnFlag = learnFlag;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    /**
     * Formats both times with the pattern MM/dd and joins them with a hyphen. There is no check
     * that the start comes before the end.
     */
    public String formatDateRange() {
        return new DateTime(startTime).format("MM/dd") + "-"
                + new DateTime(endTime).format("MM/dd");
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getLevel() {
        return level;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
