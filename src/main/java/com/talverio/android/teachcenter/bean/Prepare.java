/*
 * Describes one scheduled course: its id, name, type, start and end times and day, and the counts
 * of students who take part and who have already been reviewed. Display helpers format the time
 * range through the utility DateTime class, and getZeroType folds the type into a fixed range.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

public class Prepare extends Base{

    /**
     * id	int	是
     */
    private int id;
    /**
     * endTime
     */
    private long endTime;
    /**
     * name	string	是
     */
    private String name;
    /**
     * startTime
     */
    private long startTime;
    /**
     * type	int	课程类型
     */
    private int type;
    /**
     * studentAmount 参与总人数
     */
    private int studentAmount;
    /**
     * studentRecordAmount 已点评人数
     */
    private int studentRecordAmount;
    /**
     * 课程ID
     */
    private int subjectId;

    /**
     * Long day
     */
    private long day;

    public long getDay() {
        return day;
    }

    public String getUINameWithTime() {
        // Builds the start and end times, each with an HH:mm pattern and joined by a dash, then a
        // space and the name.
        return String.format("%s-%s %s", new com.smart.android.utils.DateTime(startTime).format("HH:mm"), new com.smart.android.utils.DateTime(endTime).format("HH:mm"), name);
    }

    public String getUITime() {
        // Gives the same time range as getUINameWithTime, without the name.
        return String.format("%s-%s", new com.smart.android.utils.DateTime(startTime).format("HH:mm"), new com.smart.android.utils.DateTime(endTime).format("HH:mm"));
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudentAmount() {
        return studentAmount;
    }

    public int getStudentRecordAmount() {
        return studentRecordAmount;
    }

    public int getId() {
        return id;
    }

    // 超出 100~106 范围的类型一律按 106 处理
    public int getZeroType() {
        // Examples: the unset default 0 gives 106, 103 stays 103 and 107 gives 106. Both bounds
        // are inclusive.
        if (type < 100 || type > 106) {
            return 106;
        }
        return type;
    }
}
