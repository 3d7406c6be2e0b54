package com.ralmelin.android.learncenter.mine.applyrecord;

/**
 * One row of "my applications": the course and the state of the application, as
 * PublicClassApplyRecordDTO.transform() writes it.
 */
public class PublicClassApplyRecordVO {

    public long id;             // courseAssignmentId, -1 when absent
    public String coverUrl;     // first image, or ""
    public String name;
    public String dateRange;    // course start and end dates
    public String applyTime;    // "apply time: ..." or ""
    public String auditTime;    // "audit time: ..."
    public String statusText;
    public int statusColor;
    public String courseState;  // tracking value: down, nostarted, ongoing, ...
}
