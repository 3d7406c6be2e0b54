/*
 * Holds one training plan as the server describes it: its schedule, counts of phases and lessons,
 * the last lesson reached, organization, status and its phases as MajorPhase items. Apart from
 * plain accessors it derives two display values: a date range string from the start and end
 * timestamps, and a cover image from the first entry of images. It is Serializable through Base
 * and keeps no state besides its fields.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.DateTime;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class NewTrain extends Base {
    /**
     * 该培训计划，已通过
     */
    public static final int TRAIN_STATUS_PASS = 103;
    /**
     * 该培训计划，已取消
     */
    public static final int TRAIN_STATUS_CANCEL = 102;
    /**
     * 该培训计划，未开始
     */
    public static final int TRAIN_STATUS_NO_START = 100;
    /**
     * 该培训计划，进行中
     */
    public static final int TRAIN_STATUS_START = 101;
    /**
     * 该培训计划，不通过
     */
    public static final int TRAIN_STATUS_REJECT = 104;

    private long day;
    private String description;
    private long educationId;
    private long educationModelId;
    private long endTime;
    private long id;
    /**
     * May be null or empty; getTrainImage checks both before reading index 0.
     */
    private List<String> images;
    /**
     * The last lesson, phase and sub-phase fields are stored exactly as received; nothing in this
     * class keeps them consistent with each other or with educationPhases.
     */
    private long lastEducationLessonId;
    private String lastEducationLessonName;
    private long lastEducationPhaseId;
    private long lastEducationSubPhaseId;
    /**
     * learnLessonNumber and learnPhaseNumber sit beside lessonNumber and phaseNumber as raw
     * counts; no method here derives progress from them or checks that a learned count stays
     * within its total.
     */
    private int learnLessonNumber;
    private int learnPhaseNumber;
    private int lessonNumber;
    private String name;
    private long organizeId;
    private String organizeName;
    /**
     * personCount and persons are typed Object, so a caller must check the runtime type and cast
     * before using them.
     */
    private Object personCount;
    /**
     * Kept apart from status, and nothing in this class ties it to the TRAIN_STATUS_* codes.
     */
    private int personStatus;
    private Object persons;
    private int phaseNumber;
    private long startTime;
    /**
     * A plain int with no validation; the TRAIN_STATUS_* constants give the codes 100 to 104, and
     * any other value passes through unchanged.
     */
    private int status;

    /**
     * The training's dates as the card shows them, e.g. "2026.01.05-2026.02.05".
     */
    public String getUITrainDate() {
        // Each timestamp goes through its own DateTime with the same yyyy.MM.dd pattern, and the
        // two results are joined with a hyphen; the times are never compared, so if endTime
        // precedes startTime the later date is shown first.
        return new DateTime(startTime).format("yyyy.MM.dd") + "-"
                + new DateTime(endTime).format("yyyy.MM.dd");
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getEducationId() {
        return educationId;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    public long getEducationModelId() {
        return educationModelId;
    }

    public void setEducationModelId(long educationModelId) {
        this.educationModelId = educationModelId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public String getLastEducationLessonName() {
        return lastEducationLessonName;
    }

    public void setLastEducationLessonName(String lastEducationLessonName) {
        this.lastEducationLessonName = lastEducationLessonName;
    }

    public long getLastEducationPhaseId() {
        return lastEducationPhaseId;
    }

    public void setLastEducationPhaseId(long lastEducationPhaseId) {
        this.lastEducationPhaseId = lastEducationPhaseId;
    }

    public long getLastEducationSubPhaseId() {
        return lastEducationSubPhaseId;
    }

    public void setLastEducationSubPhaseId(long lastEducationSubPhaseId) {
        this.lastEducationSubPhaseId = lastEducationSubPhaseId;
    }

    public int getLearnLessonNumber() {
        return learnLessonNumber;
    }

    public void setLearnLessonNumber(int learnLessonNumber) {
        this.learnLessonNumber = learnLessonNumber;
    }

    public int getLearnPhaseNumber() {
        return learnPhaseNumber;
    }

    public void setLearnPhaseNumber(int learnPhaseNumber) {
        this.learnPhaseNumber = learnPhaseNumber;
    }

    public int getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(int lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public Object getPersonCount() {
        return personCount;
    }

    public void setPersonCount(Object personCount) {
        this.personCount = personCount;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(int personStatus) {
        this.personStatus = personStatus;
    }

    public Object getPersons() {
        return persons;
    }

    public void setPersons(Object persons) {
        this.persons = persons;
    }

    public int getPhaseNumber() {
        return phaseNumber;
    }

    public void setPhaseNumber(int phaseNumber) {
        this.phaseNumber = phaseNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTrainImage() {

        // Uses the first image as the cover: images [a, b] gives a, while a null or empty list
        // gives null instead of throwing, so callers must handle a null cover.
        return images != null && !images.isEmpty() ? images.get(0) : null;
    }

    /**
     * Declared after the accessors but serialized like the other fields; it is null until set, and
     * the MajorPhase items are held in the order given.
     */
    private List<MajorPhase> educationPhases;

    public List<MajorPhase> getEducationPhases() {
        return educationPhases;
    }

    public void setEducationPhases(List<MajorPhase> educationPhases) {
        this.educationPhases = educationPhases;
    }
}
