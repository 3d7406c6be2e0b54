/*
 * Carries one job parsed from the mission endpoints: identifiers, name, logo, status code, times
 * and an execute flag. copy overwrites every field from another instance, and getUIStatus turns
 * the status code into a label from STATUS.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

public class TaskJob extends Base{

    private String dataId, android;
    private Object copyCount;
    private int id;
    private long missionId;
    private String name;
    private String logo;
    private int status;
    private long startTime, endTime;
    private int isExecute;

    /**
     * Labels indexed by status % 100; JobAdapter.statusColors uses the same index, so both arrays
     * list six entries in matching order.
     */
    static final String[] STATUS = {"未开始", "进行中", "已完成", "逾期完成", "已关闭", "已逾期"};

    public void copy(TaskJob taskJob) {
        dataId = taskJob.dataId;
        android = taskJob.android;
        copyCount = taskJob.copyCount;
        id = taskJob.id;
        missionId = taskJob.missionId;
        name = taskJob.name;
        logo = taskJob.logo;
        status = taskJob.status;
        startTime = taskJob.startTime;
        endTime = taskJob.endTime;
        isExecute = taskJob.isExecute;
    }

    /**
     * Only the value 1 counts as executed; 0 or any other value gives false.
     */
    public boolean isExecute() {
        return isExecute == 1;
    }

    public void setIsExecute(int isExecute) {
        this.isExecute = isExecute;
    }

    // the status code modulo 100 indexes the display label
    public String getUIStatus() {
        // Example: status 105 gives index 5, the last label.
        return STATUS[status % 100];
    }

    public String getAndroid() {
        return this.android;
    }

    public long getMissionId() {
        return missionId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsExecute() {
        return isExecute;
    }
}
