package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * Boxed fields can be absent, but most getters turn null into 0. A missing value and a literal 0
 * therefore look the same to callers. getLastLearnLessonId is the exception and can return null.
 */
public class Course extends Base {

    /**
     * {@link #setChapterCount}
     */
    private Integer chapterCount;
    /**
     * {@link #setCourseId(Long)}
     */
    private Long courseId;
    /**
     * {@link #setCourseTitle}
     */
    private String courseTitle;
    /**
     * {@link #setDescription}
     */
    private String description;
    /**
     * {@link #setDescriptionUrl}
     */
    private String descriptionUrl;
    /**
     * {@link #setImage}
     */
    private String image;
    /**
     * {@link #setLessonCount}
     */
    private Integer lessonCount;
    /**
     * {@link #setSynopsis}
     */
    private String synopsis;
    /**
     * {@link #setTeamName(String)}
     */
    private String teamName;
    /**
     * {@link #setSectionCount}
     */
    private Integer sectionCount;

    private Long releaseTime;

    /**
     * 组织ID
     * {@link #setOrganizeId(Long)}
     */
    private Long organizeId;

    /**
     * 班级ID
     * {@link #setTeamId}
     */
    private Long teamId;

    /**
     * {@link #setSections}
     */
    private List<CourseSubItem> sections;

    /**
     * 课程进度
     */
    private Long lastLearnLessonId;

    private String lastLearnLessonName;

    private Integer status;

    /**
     * 是否实操
     * {@link #setRealiaVideoStatus(int)}
     */
    private int realiaVideoStatus;

    /**
     * 考试ID
     */
    private long examId;

    private long lessonId;

    /**
     * A null count reads as 0, the same as a course the server reported as empty.
     */
    public int getChapterCount() {
        if (chapterCount == null) {
            return 0;
        }
        return chapterCount;
    }

    public long getCourseId() {
        if (courseId == null) {
            return 0;
        }
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public long getExamId() {
        return examId;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the boxed id unchanged, so unboxing it without a null check can throw
     * NullPointerException.
     */
    public Long getLastLearnLessonId() {
        return lastLearnLessonId;
    }

    public String getLastLearnLessonName() {
        return lastLearnLessonName;
    }

    public int getLessonCount() {
        if (lessonCount == null) {
            return 0;
        }
        return lessonCount;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getOrganizeId() {
        if (organizeId == null) {
            return 0;
        }
        return organizeId;
    }

    public int getRealiaVideoStatus() {
        return realiaVideoStatus;
    }

    public long getReleaseTime() {
        if (releaseTime == null) {
            return 0;
        }
        return releaseTime;
    }

    public int getSectionCount() {
        if (sectionCount == null) {
            return 0;
        }
        return sectionCount;
    }

    public List<CourseSubItem> getSections() {
        return sections;
    }

    /**
     * A null status is reported as 0, which is indistinguishable from an explicit 0.
     */
    public int getStatus() {
        if (status == null) {
            return 0;
        }
        return status;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public long getTeamId() {
        if (teamId == null) {
            return 0;
        }
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    /**
     * Practical courses are marked by a realiaVideoStatus of 100. Any other value, including the
     * default 0, means not practical.
     */
    public boolean isPractical() {
        return realiaVideoStatus == 100;
    }

    public void setChapterCount(Integer chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastLearnLessonId(Long lastLearnLessonId) {
        this.lastLearnLessonId = lastLearnLessonId;
    }

    public void setLastLearnLessonName(String lastLearnLessonName) {
        this.lastLearnLessonName = lastLearnLessonName;
    }

    public void setLessonCount(Integer lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setOrganizeId(Long organizeId) {
        this.organizeId = organizeId;
    }

    public void setRealiaVideoStatus(int realiaVideoStatus) {
        this.realiaVideoStatus = realiaVideoStatus;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSectionCount(Integer sectionCount) {
        this.sectionCount = sectionCount;
    }

    public void setSections(List<CourseSubItem> sections) {
        this.sections = sections;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Omits descriptionUrl, the lastLearn fields, realiaVideoStatus, examId and lessonId. Sections
     * print through each CourseSubItem's own toString, which recurses into children, so deep trees
     * give long output.
     */
    @Override
    public String toString() {
        return "Course{" +
                "courseId=" + courseId +
                ", courseTitle='" + courseTitle + '\'' +
                ", image='" + image + '\'' +
                ", description='" + description + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", status=" + status +
                ", chapterCount=" + chapterCount +
                ", sectionCount=" + sectionCount +
                ", lessonCount=" + lessonCount +
                ", teamId=" + teamId +
                ", teamName='" + teamName + '\'' +
                ", releaseTime=" + releaseTime +
                ", organizeId=" + organizeId +
                ", sections=" + sections +
                "} " + super.toString();
    }
}
