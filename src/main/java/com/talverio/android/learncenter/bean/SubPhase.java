/*
 * Holds one sub-phase of a training's education plan: its ids, timing, rank, learning flags,
 * lesson counts and the lessons it contains as LessonPhase items. It has only field accessors, so
 * every value is kept exactly as set, with no checks and no derived results.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class SubPhase extends Base {
    private int duration;
    /**
     * The id fields here are int while NewTrain keeps educationId as long, so moving a value from
     * a NewTrain into a SubPhase needs a narrowing cast that drops bits above the int range.
     */
    private int     educationId;
    /**
     * May be null; the list is stored and returned by reference, so changes made through the
     * getter show up in this object.
     */
    private List<LessonPhase>    educationLessons;
    private int     educationPhaseId;
    private int     educationSubPhaseId;
    private long                endTime;
    private int                 id;
    /**
     * isLearn and isSequence are int codes rather than booleans; nothing here limits their values,
     * so callers compare them against the codes they expect.
     */
    private int            isLearn;
    private int         isSequence;
    /**
     * learnLessonNumber and lessonNumber are independent counts; no method derives either from
     * educationLessons or checks that the learned count is at most the total.
     */
    private int     learnLessonNumber;
    private int         lessonNumber;
    private int             moduleId;
    private String                  name;
    /**
     * Only stored; the class does not order sub-phases by rank, so any ordering is left to the
     * caller.
     */
    private int                   rank;
    private long              startTime;
    private int                  status;

    public int getDuration() {
        return this.duration;
    }

    public int getEducationId() {
        return this.educationId;
    }

    public List<LessonPhase> getEducationLessons() {
        return this.educationLessons;
    }

    public int getEducationPhaseId() {
        return this.educationPhaseId;
    }

    public int getEducationSubPhaseId() {
        return this.educationSubPhaseId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getId() {
        return this.id;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public int getIsSequence() {
        return this.isSequence;
    }

    public int getLearnLessonNumber() {
        return this.learnLessonNumber;
    }

    public int getLessonNumber() {
        return this.lessonNumber;
    }

    public int getModuleId() {
        return this.moduleId;
    }

    public String getName() {
        return this.name;
    }

    public int getRank() {
        return this.rank;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public void setEducationLessons(List<LessonPhase> educationLessons) {
        this.educationLessons = educationLessons;
    }

    public void setEducationPhaseId(int educationPhaseId) {
        this.educationPhaseId = educationPhaseId;
    }

    public void setEducationSubPhaseId(int educationSubPhaseId) {
        this.educationSubPhaseId = educationSubPhaseId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public void setIsSequence(int isSequence) {
        this.isSequence = isSequence;
    }

    public void setLearnLessonNumber(int learnLessonNumber) {
        this.learnLessonNumber = learnLessonNumber;
    }

    public void setLessonNumber(int lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
