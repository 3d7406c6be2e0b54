/*
 * Represents one course assigned to a person as a bean extending Base, and adds three display
 * helpers that turn stored codes into text. allotStatusDesc maps allotStatus codes 100 to 103 onto
 * the ALLOTSTATUS_DESC labels. getPeriodDisplay and getPeriodDisplayDetail choose between a date
 * range and a day count based on courseAssignmentType. Dates are formatted through DateTime, and
 * day counts through the learning_during_days string resource. The two methods differ only in
 * reading day or studyDay. Boxed fields such as startTime, endTime, day and studyDay stay null
 * when unset, and each helper substitutes a default for them.
 */
package com.ralmelin.android.learncenter.common.net.old.net.dto;

import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.user.bean.Base;
import com.ralmelin.android.learncenter.common.utils.StringRes;

import java.util.List;

public class MyCourse extends Base{
    /**
     * Labels in order: not started, in progress, ended, cancelled; the label at position i is
     * shown for allotStatus 100 + i.
     */
    public static final String[] ALLOTSTATUS_DESC = new String[]{
            "未开始", "进行中", "已结束", "已取消"
    };

    /**
     * Holds codes 100 to 103 for allotStatusDesc; the default 0 and any other value display as an
     * empty string.
     */
    private int allotStatus;
    private long certificateId;
    private int classHourLearn;
    private int classHourNumber;
    private int classHourTotal;
    private String code;
    private long courseAssignmentId;
    /**
     * //课程分配方式 100-按时间 101-学习天数
     */
    private Integer courseAssignmentType;
    /**
     * Null until set, and the getter returns the stored list itself.
     */
    private List<CourseCatalog> courseCatalogs;
    private long coursePersonId;
    private long courseTemplateId;
    /**
     * day and studyDay are separate boxed counts. getPeriodDisplay reads day while
     * getPeriodDisplayDetail reads studyDay, so the two can show different numbers for the same
     * course.
     */
    private Integer day;
    /**
     * //课程结束时间
     */
    private Long endTime;
    private int factor;
    private long finishTime;
    private long firstLearnTime;
    private String h5ContentUrl;
    private List<String> images;
    private long lastEducationLessonId;
    private String lastEducationLessonName;
    private long lastLearnTime;
    private String name;
    private long personId;
    private String personName;

    /**
     * //课程开始时间
     */
    private Long startTime;
    private int status;

    /**
     * //课程学习天数
     */
    private Integer studyDay;
    private String summary;

    public String allotStatusDesc() {
        // Only the range 100 to 103 is indexed, which keeps allotStatus % 100 within the four
        // labels. For example, 102 gives index 2, the third label, while 104 returns the empty
        // string.
        if (allotStatus >= 100 && allotStatus <= 103) {
            return ALLOTSTATUS_DESC[allotStatus % 100];
        }
        return "";
    }

    public int getAllotStatus() {
        return allotStatus;
    }

    public long getCertificateId() {
        return certificateId;
    }

    public int getClassHourLearn() {
        return classHourLearn;
    }

    public int getClassHourNumber() {
        return classHourNumber;
    }

    public int getClassHourTotal() {
        return classHourTotal;
    }

    public String getCode() {
        return code;
    }

    public long getCourseAssignmentId() {
        return courseAssignmentId;
    }

    public Integer getCourseAssignmentType() {
        return courseAssignmentType;
    }

    public List<CourseCatalog> getCourseCatalogs() {
        return courseCatalogs;
    }

    public long getCoursePersonId() {
        return coursePersonId;
    }

    public long getCourseTemplateId() {
        return courseTemplateId;
    }

    public Integer getDay() {
        return day;
    }

    public int getFactor() {
        return factor;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getFirstLearnTime() {
        return firstLearnTime;
    }

    public String getH5ContentUrl() {
        return h5ContentUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public String getLastEducationLessonName() {
        return lastEducationLessonName;
    }

    public long getLastLearnTime() {
        return lastLearnTime;
    }

    public String getName() {
        return name;
    }

    public String getPeriodDisplay() {
        // an unset assignment type is shown as a time range
        int assignmentType = courseAssignmentType == null ? 100 : courseAssignmentType;
        // Code 100 builds a date range, 101 builds a day count, and any other code gives an empty
        // string.
        switch (assignmentType) {
            case 100:
                // Both ends must be present; if either is null the method returns an empty string
                // rather than a half-filled range.
                if (startTime != null && endTime != null) {
                    return DateTime.formatDate(startTime) + "-" + DateTime.formatDate(endTime);
                } else {
                    return "";
                }
            case 101:
                // A null day is passed as 0, so an assignment by days with no count still formats
                // and shows zero days.
                return StringRes.getString2(R.string.learning_during_days, day == null ? 0 : day);
            default:
                return "";

        }
    }
    public String getPeriodDisplayDetail() {
        // an unset assignment type is shown as a time range
        int assignmentType = courseAssignmentType == null ? 100 : courseAssignmentType;
        switch (assignmentType) {
            case 100:
                if (startTime != null && endTime != null) {
                    return DateTime.formatDate(startTime) + "-" + DateTime.formatDate(endTime);
                } else {
                    return "";
                }
            case 101:
                // Same as getPeriodDisplay except that the count comes from studyDay, with null
                // again treated as 0.
                return StringRes.getString2(R.string.learning_during_days, studyDay == null ? 0 : studyDay);
            default:
                return "";

        }
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Any int is accepted; values outside 100 to 103 make allotStatusDesc return an empty string.
     */
    public void setAllotStatus(int allotStatus) {
        this.allotStatus = allotStatus;
    }

    public void setCertificateId(long certificateId) {
        this.certificateId = certificateId;
    }

    public void setClassHourLearn(int classHourLearn) {
        this.classHourLearn = classHourLearn;
    }

    public void setClassHourNumber(int classHourNumber) {
        this.classHourNumber = classHourNumber;
    }

    public void setClassHourTotal(int classHourTotal) {
        this.classHourTotal = classHourTotal;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourseAssignmentId(long courseAssignmentId) {
        this.courseAssignmentId = courseAssignmentId;
    }

    public void setCourseCatalogs(List<CourseCatalog> courseCatalogs) {
        this.courseCatalogs = courseCatalogs;
    }

    public void setCoursePersonId(long coursePersonId) {
        this.coursePersonId = coursePersonId;
    }

    public void setCourseTemplateId(long courseTemplateId) {
        this.courseTemplateId = courseTemplateId;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setFirstLearnTime(long firstLearnTime) {
        this.firstLearnTime = firstLearnTime;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public void setLastEducationLessonName(String lastEducationLessonName) {
        this.lastEducationLessonName = lastEducationLessonName;
    }

    public void setLastLearnTime(long lastLearnTime) {
        this.lastLearnTime = lastLearnTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
