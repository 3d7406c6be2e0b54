/*
 * Holds one phase of an education lesson as sent by the server; LCRemote's getLessonPhase and
 * getLessonInfo fill it through Gson from the data field of LessonPhaseResData. Apart from the
 * lesson id, every field is read-only from code, and only Gson or a subclass can set those. Yes/no
 * state is kept as raw ints, and callers compare them themselves, except for the full-viewing
 * flag, which needFullLearn turns into a boolean.
 */
package com.talverio.android.learncenter.bean;

import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class LessonPhase extends Base {
    private String address;                     // 课程阶段地址
    private long dataId;                       // 课程阶段标记
    private long educationLessonId;             // 课程阶段 Id
    private String endTime;                     // 阶段结束
    /**
     * This flag and the next two stay 0 when the JSON omits them, because Gson leaves primitive
     * fields at their default.
     */
    private int isEnableLearn;                  // 是否阶段课程需要被学习
    private int isLearn;                        // 是否阶段课程已经学习
    private int isSign;                         // 是否签到
    private String name;                        // 课程阶段名称
    private int rank;                           // 等级
    /**
     * A single long, not a list, unlike the two id lists below.
     */
    private long realiaVideoIds;                // 视频id
    /**
     * Lists are null, not empty, when the JSON lacks the key, so callers must check for null
     * before they iterate.
     */
    private List<Long> realiaMatterIds;
    private List<Long> feedBackVidoeIds;                // 反馈资料视频id
    private long sectionId;                     // 科目Id
    private int signStatus;                     // 签到状态
    private String speakerName;                 // 课程阶段 讲师
    private String startTime;                   // 课程阶段 开始时间
    private int lessonType;
    private String time;
    private int videoStudyStatus;               // 是否需要全部观看 0-否，1-是
    private List<Accessory> accessory;          // 课件材料
    private String lessonName;
    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public List<Long> getFeedBackVidoeIds() {
        return feedBackVidoeIds;
    }

    public String getTime() {
        return time;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public List<Accessory> getAccessory() {
        return accessory;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public String getName() {
        return name;
    }

    /**
     * True only for exactly 1; 0, any other value, or a missing field gives false.
     */
    public boolean needFullLearn() {
        return videoStudyStatus == 1;
    }

    public long getEducationLessonId() {
        return educationLessonId;
    }

    /**
     * The only setter, which lets a caller attach the lesson id after parsing.
     */
    public void setEducationLessonId(long educationLessonId) {
        this.educationLessonId = educationLessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public long getDataId() {
        return dataId;
    }

    public int getRank() {
        return rank;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public int getIsEnableLearn() {
        return isEnableLearn;
    }

    public int getIsSign() {
        return isSign;
    }
}
