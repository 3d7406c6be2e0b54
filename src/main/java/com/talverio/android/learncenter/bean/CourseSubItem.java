package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class CourseSubItem extends Base {

    /**
     * These are the values of the type field. getType returns 0 when type is null, which matches
     * none of them.
     */
    public static final int COURSESUBITEM_TYPE_CHAPTER = 100;
    public static final int COURSESUBITEM_TYPE_LESSION = 101;
    public static final int COURSESUBITEM_TYPE_SESSION = 102;

    /**
     * {@link #setSectionId( Long)}
     */
    private Long sectionId;
    /**
     * {@link #setCourseId(Long)}
     */
    private Long courseId;
    /**
     * {@link #setName(String)}
     */
    private String name;
    /**
     * {@link #setRank(Integer)}
     */
    private Integer rank;
    /**
     * {@link #setType(Integer)}
     */
    private Integer type;
    /**
     * {@link #setParentId}
     */
    private String parentId;
    /**
     * {@link #setDescUrl}
     */
    private String descUrl;
    /**
     * {@link #setDataId(Long)}
     */
    private Long dataId;
    /**
     * {@link #setDataName}
     */
    private String dataName;
    /**
     * {@link #setDescription}
     */
    private String description;
    /**
     * {@link #setLessonType(Integer)}
     */
    private Integer lessonType;
    /**
     * 是否学习
     * {@link #setIsLearned}
     */
    private Integer isLearned;
    /**
     * 是否开课
     * {@link #setIsEnableLearn(Integer)}
     */
    private Integer isEnableLearn;
    /**
     * {@link #setChildren(List)}
     */
    private List<CourseSubItem> children;

    /**
     * These fields are primitives, so absent values read as false or 0 with no null to check.
     */
    private boolean isExpand;

    private int paperSuccessType;

    private int learnLessonAmount;

    private int lessonAmount;

    private int teacherRealiaStatus;

    private long realiaVideoIds;

    public List<CourseSubItem> getChildren() {
        return children;
    }

    /**
     * A null id comes back as 0, so 0 stands for both a missing id and a literal 0.
     */
    public long getCourseId() {
        return courseId == null ? 0 : courseId;
    }

    public long getDataId() {
        if (dataId == null) {
            return 0;
        }
        return dataId;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getIsEnableLearn() {
        if (isEnableLearn == null) {
            return 0;
        }
        return isEnableLearn;
    }

    public int getIsLearned() {
        return isLearned == null ? 0 : isLearned;
    }

    public int getLearnLessonAmount() {
        return learnLessonAmount;
    }

    public int getLessonAmount() {
        return lessonAmount;
    }

    public int getLessonType() {
        if (lessonType == null) {
            return 0;
        }
        return lessonType;
    }

    public String getName() {
        return name;
    }

    public int getPaperSuccessType() {
        return paperSuccessType;
    }

    /**
     * Unlike the other ids, parentId is a String and is returned as stored, possibly null.
     */
    public String getParentId() {
        return parentId;
    }

    public int getRank() {
        if (rank == null) {
            return 0;
        }
        return rank;
    }

    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public long getSectionId() {
        if (sectionId == null) {
            return 0;
        }
        return sectionId;
    }

    public int getTeacherRealiaStatus() {
        return teacherRealiaStatus;
    }

    public int getType() {
        if (type == null) {
            return 0;
        }
        return type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setChildren(List<CourseSubItem> children) {
        this.children = children;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setIsEnableLearn(Integer isEnableLearn) {
        this.isEnableLearn = isEnableLearn;
    }

    public void setIsLearned(Integer isLearned) {
        this.isLearned = isLearned;
    }

    public void setLearnLessonAmount(int learnLessonAmount) {
        this.learnLessonAmount = learnLessonAmount;
    }

    public void setLessonAmount(int lessonAmount) {
        this.lessonAmount = lessonAmount;
    }

    public void setLessonType(Integer lessonType) {
        this.lessonType = lessonType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperSuccessType(int paperSuccessType) {
        this.paperSuccessType = paperSuccessType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRealiaVideoIds(long realiaVideoIds) {
        this.realiaVideoIds = realiaVideoIds;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public void setTeacherRealiaStatus(int teacherRealiaStatus) {
        this.teacherRealiaStatus = teacherRealiaStatus;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Recurses into children through their own toString. Leaves out isExpand and the amount, paper
     * and realia fields.
     */
    @Override
    public String toString() {
        return "CourseSubItem{" +
                "sectionId=" + sectionId +
                ", courseId=" + courseId +
                ", name='" + name + '\'' +
                ", rank=" + rank +
                ", type=" + type +
                ", parentId='" + parentId + '\'' +
                ", descUrl='" + descUrl + '\'' +
                ", dataId=" + dataId +
                ", dataName='" + dataName + '\'' +
                ", description='" + description + '\'' +
                ", lessonType=" + lessonType +
                ", isLearned=" + isLearned +
                ", isEnableLearn=" + isEnableLearn +
                ", children=" + children +
                "} " + super.toString();
    }
}
