package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * A training a course is taken in: its id, the staff member's enrolment id in it, and whether its
 * videos must be watched to the end (videoStudyStatus 1).
 */
public class Train extends Base {
    private long trainId;
    private long trainStaffId;
    private int videoStudyStatus;

    public long getTrainId() {
        return trainId;
    }

    public long getTrainStaffId() {
        return trainStaffId;
    }

    public int getVideoStudyStatus() {
        return videoStudyStatus;
    }
}
