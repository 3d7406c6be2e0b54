/*
 * Serializable record for one class hour or catalog entry, bundling its timing, learning and sign
 * flags, video, courseware, PPT, attachment, live-room and homework data. Several flags arrive as
 * ints and are turned into booleans by accessors that test for exactly 1. reviewUrls is the only
 * list whose getter substitutes an empty list for null; the other list getters hand back the
 * stored reference or null. Only five fields have setters, so the rest keep whatever value they
 * were given when the object was built.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassHour implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private long dataId;
    private String name;
    private double rank;
    private int type;
    private long startTime;
    private long endTime;

    /**
     * 是否是目录
     */
    private boolean isCat;

    private int isEnableLearn;

    /**
     * 是否学习
     */
    private int isLearn;

    /**
     * Raw sign flag; isCanSign reports true only for the value 1.
     */
    private int isSign;

    private int signStatus;

    /**
     * Tests isSign against exactly 1, so 0, 2 or any other value returns false.
     */
    public boolean isCanSign() {
        return isSign == 1;
    }

    /**
     * 视频 id
     */
    private long realiaVideoIds;

    /**
     * 录播源
     */
    private List<AudioSource> audioVideos;
    /**
     * 课件id
     */
    private List<Long> realiaMatterIds;
    /**
     * ppt数据
     */
    private List<PptImage> pptData;
    /**
     * 反馈视频
     */
    private List<Long> feedBackVidoeIds;
    /**
     * 附件
     */
    private List<Accessory> accessory;
    /**
     * 图文内容
     */
    private Integer isContent;
    /**
     * 图文链接
     */
    private String site;
    private String description;

    private long lastVideoTime;
    private long lastEducationLessonId;

    private String speakerName;
    private String indexStr;
    /**
     * 直播id
     */
    private Long liveRoomId;
    /**
     * 在线学习令牌
     */
    private String studentClientToken;
    /**
     * 在线学习链接
     */
    private String studentJoinUrl;
    /**
     * 回看url令牌
     */
    private String reviewUrlToken;
    /**
     * 回放url
     */
    private List<String> reviewUrls;

    private List<String> images;

    /**
     * 直播状态
     */
    private Integer liveStatus;

    /**
     * Boxed, so getClassHourId can return null; unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long classHourId;

    /**
     * 0:不需要看完
     * 1:需要看完
     */
    private int videoStudyStatus;

    private Long courseTemplateId;

    private String coursePersonId;


    private String courseTemplateName;

    private String teacherJoinUrl;

    private String teacherToken;

    /**
     * 作业状态
     */
    private int homeworkStatus;

    /**
     * 作业ID
     */
    private long homeworkId;

    //作业分数
    private int homeworkScore;

    /**
     * Returns the stored list itself, null when absent, unlike getReviewUrls.
     */
    public List<Accessory> getAccessory() {
        return accessory;
    }

    public List<AudioSource> getAudioVideos() {
        return audioVideos;
    }

    public Long getClassHourId() {
        return classHourId;
    }

    public Long getCourseTemplateId() {
        return courseTemplateId;
    }

    public long getDataId() {
        return dataId;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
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

    public List<String> getImages() {
        return images;
    }

    public String getIndexStr() {
        return indexStr;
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

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public long getLastVideoTime() {
        return lastVideoTime;
    }

    public String getName() {
        return name;
    }

    public List<PptImage> getPptData() {
        return pptData;
    }

    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public String getReviewUrlToken() {
        return reviewUrlToken;
    }

    /**
     * Returns a new empty ArrayList when the field is null, so callers can iterate without a null
     * check. Items added to that fresh list are not kept in this object.
     */
    public List<String> getReviewUrls() {
        if (reviewUrls == null) {
            return new ArrayList<>();
        }
        return reviewUrls;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getSite() {
        return site;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStudentClientToken() {
        return studentClientToken;
    }

    public String getStudentJoinUrl() {
        return studentJoinUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * Plain boolean, so an unset value reads as false.
     */
    public boolean isCat() {
        return isCat;
    }

    /**
     * Null or any value other than 1 yields false; the return type is a boxed Boolean, but the
     * result is never null.
     */
    public Boolean isContent() {
        return isContent != null && isContent == 1;
    }

    /**
     * True only when videoStudyStatus is 1; 0 or any other value returns false.
     */
    public boolean needFullLearn() {
        return videoStudyStatus == 1;
    }

    public void setCat(boolean cat) {
        isCat = cat;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    /**
     * Stores the raw learned flag; no boolean accessor exists for it, so callers compare
     * getIsLearn themselves.
     */
    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public void setName(String name) {
        this.name = name;
    }

}
