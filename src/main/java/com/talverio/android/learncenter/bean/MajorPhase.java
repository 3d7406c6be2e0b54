/*
 * Holds one phase of an education as plain fields, with a getter and setter for each, including
 * the phase's list of SubPhase entries and its start and end times. Each method reads or writes
 * only the one field it names.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class MajorPhase extends Base {

    private int day;
    private int educationId;
    private int educationPhaseId;
    /**
     * Null until set. The getter returns this same list, not a copy, so a caller who changes it
     * changes this phase's list.
     */
    private List<SubPhase> educationSubPhases;
    /**
     * Stored as a long, like startTime. Nothing in this class keeps endTime at or after startTime.
     */
    private long endTime;
    /**
     * Kept as an int, not a boolean. This class gives its values no meaning.
     */
    private int isOffline;
    private int moduleId;
    private String name;
    /**
     * Typed Object, so its getter returns whatever was set, and callers must test or cast it
     * before use.
     */
    private Object offlineScheduleId;
    /**
     * Also typed Object, with the same need to test or cast before use.
     */
    private Object people;
    private long startTime;
    private String summary;



    public int getDay() {
        return day;
    }

    public int getEducationId() {
        return educationId;
    }

    public int getEducationPhaseId() {
        return educationPhaseId;
    }

    public List<SubPhase> getEducationSubPhases() {
        return educationSubPhases;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsOffline() {
        return isOffline;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public Object getOfflineScheduleId() {
        return offlineScheduleId;
    }

    public Object getPeople() {
        return people;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public void setEducationPhaseId(int educationPhaseId) {
        this.educationPhaseId = educationPhaseId;
    }

    public void setEducationSubPhases(List<SubPhase> educationSubPhases) {
        this.educationSubPhases = educationSubPhases;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsOffline(int isOffline) {
        this.isOffline = isOffline;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineScheduleId(Object offlineScheduleId) {
        this.offlineScheduleId = offlineScheduleId;
    }

    public void setPeople(Object people) {
        this.people = people;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
