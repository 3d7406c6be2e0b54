/*
 * Holds one lesson entry of a course schedule as a plain data bean extending Base, with a getter
 * and setter for each stored field and no logic beyond needFullLearn. Nothing is validated, so
 * status codes and ids hold whatever integer was supplied. Unset primitive fields read as 0, and
 * unset String, List and Object fields read as null. The list getters return the stored list
 * itself, so changes made through a returned list are seen by every holder of this object.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class LessonPhase extends Base {

    /**
     * 0 未开始
     * 1 可签到
     * 2 未签到
     * 3 已签到
     */
    public static final int SIGN_STATUS_NO_START = 0;
    /**
     * These codes are meant to be compared against signStatus, but setSignStatus does not limit
     * that field to them, so values outside 0 to 3 can still be stored.
     */
    public static final int SIGN_STATUS_SIGN = 1;
    public static final int SIGN_STATUS_TIMEOUT = 2;
    public static final int SIGN_STATUS_SIGNED = 3;


    private String address;
    private long dataId;
    private String description;
    private long duration;
    private long educationId;
    private long educationLessonId;
    private long educationSubPhaseId;
    /**
     * startTime and endTime are strings while liveStartTime and liveEndTime are longs, so the two
     * pairs cannot be compared without a conversion.
     */
    private String endTime;
    private long homeworkId;
    private int homeworkScore;
    private int homeworkStatus;
    private long id;
    /**
     * isEnableLearn, isLearn and isSign are ints rather than booleans, so callers compare them
     * against specific integers; this class gives no meaning to their values.
     */
    private int isEnableLearn;
    private int isLearn;
    private int isSign;
    private long lessonId;
    private String lessonName;
    private int lessonType;
    private long liveEndTime;
    private long liveStartTime;
    /**
     * 2：最少学习 1：全部学习
     */
    private int videoStudyStatus;


    /**
     * moduleId is an int while the other ids here are long, so copying an id between them needs
     * care about the narrower range.
     */
    private int moduleId;
    private String name;
    private long preEducationLessonId;
    private int rank;
    private long realiaVideoIds;
    /**
     * Declared as Object, so the getter returns whatever value was set and callers must check its
     * runtime type before casting; the same holds for speakerId.
     */
    private Object realiaVideoType;
    private long sectionId;
    /**
     * Compared against the SIGN_STATUS_ constants; when never set it stays 0, which equals
     * SIGN_STATUS_NO_START.
     */
    private int signStatus;
    private String speakerAvatar;
    private Object speakerId;
    private String speakerName;
    private String startTime;
    private int teacherRealiaStatus;
    private String time;


    /**
     * None of these lists is initialized here, so each getter returns null until the matching
     * setter runs.
     */
    private List<Accessory> accessory;
    private List<Long> realiaMatterIds;
    private List<Long> feedBackVidoeIds;

    public List<Accessory> getAccessory() {
        return accessory;
    }

    public String getAddress() {
        return address;
    }

    public long getDataId() {
        return dataId;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public long getEducationId() {
        return educationId;
    }

    public long getEducationLessonId() {
        return educationLessonId;
    }

    public long getEducationSubPhaseId() {
        return educationSubPhaseId;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Long> getFeedBackVidoeIds() {
        return feedBackVidoeIds;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public int getHomeworkScore() {
        return homeworkScore;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public long getId() {
        return id;
    }

    public int getIsEnableLearn() {
        return isEnableLearn;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public int getIsSign() {
        return isSign;
    }

    /**
     * 是否需要全部看完
     */
    public boolean needFullLearn() {
        // True only when videoStudyStatus is exactly 1. A value of 2, the default 0, or any other
        // number gives false, so a phase whose status was never set counts as not needing the full
        // video.
        return videoStudyStatus == 1;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getLessonType() {
        return lessonType;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public long getPreEducationLessonId() {
        return preEducationLessonId;
    }

    public int getRank() {
        return rank;
    }

    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public Object getRealiaVideoType() {
        return realiaVideoType;
    }

    public long getSectionId() {
        return sectionId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getSpeakerAvatar() {
        return speakerAvatar;
    }

    public Object getSpeakerId() {
        return speakerId;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTeacherRealiaStatus() {
        return teacherRealiaStatus;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the raw code, while needFullLearn reduces the same field to a boolean.
     */
    public int getVideoStudyStatus() {
        return videoStudyStatus;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getAccessory.
     */
    public void setAccessory(List<Accessory> accessory) {
        this.accessory = accessory;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    public void setEducationLessonId(long educationLessonId) {
        this.educationLessonId = educationLessonId;
    }

    public void setEducationSubPhaseId(long educationSubPhaseId) {
        this.educationSubPhaseId = educationSubPhaseId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFeedBackVidoeIds(List<Long> feedBackVidoeIds) {
        this.feedBackVidoeIds = feedBackVidoeIds;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHomeworkScore(int homeworkScore) {
        this.homeworkScore = homeworkScore;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsEnableLearn(int isEnableLearn) {
        this.isEnableLearn = isEnableLearn;
    }

    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreEducationLessonId(long preEducationLessonId) {
        this.preEducationLessonId = preEducationLessonId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealiaMatterIds(List<Long> realiaMatterIds) {
        this.realiaMatterIds = realiaMatterIds;
    }

    public void setRealiaVideoIds(long realiaVideoIds) {
        this.realiaVideoIds = realiaVideoIds;
    }

    public void setRealiaVideoType(Object realiaVideoType) {
        this.realiaVideoType = realiaVideoType;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSpeakerAvatar(String speakerAvatar) {
        this.speakerAvatar = speakerAvatar;
    }

    public void setSpeakerId(Object speakerId) {
        this.speakerId = speakerId;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeacherRealiaStatus(int teacherRealiaStatus) {
        this.teacherRealiaStatus = teacherRealiaStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Changing this value changes what needFullLearn returns from then on: setting 1 makes it
     * true, and setting 2 makes it false.
     */
    public void setVideoStudyStatus(int videoStudyStatus) {
        this.videoStudyStatus = videoStudyStatus;
    }

}
