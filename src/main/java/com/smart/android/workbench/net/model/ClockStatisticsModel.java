/*
 * Carries attendance statistics for a period: counts of attendance, absence, rest days, lateness,
 * early leave, missing punches, field work and expected attendance, plus a per-day list of
 * SignAllDayModel. Every member is read through a getter, with no setters.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
** @简述: 考勤统计
*/
public class ClockStatisticsModel extends Base {

    private int attendAmount;// 考勤次数
    private int absenceAmount;// 缺勤次数
    private int restAmount;// 休息天数
    private int lateAmount;// 迟到次数
    private int earlyAmount;// 早退次数
    private int lackAmount;// 缺卡次数
    private int outsideAmount;// 外勤次数
    private int shouldAttendAmount;// 应出勤次数
    /**
     * Per-day detail behind the counters above; each SignAllDayModel holds its own list of sign-in
     * records for that day.
     */
    private ArrayList<SignAllDayModel> days;

    public int getAttendAmount() {
        return attendAmount;
    }

    public int getAbsenceAmount() {
        return absenceAmount;
    }

    public int getRestAmount() {
        return restAmount;
    }

    public int getLateAmount() {
        return lateAmount;
    }

    public int getEarlyAmount() {
        return earlyAmount;
    }

    public int getLackAmount() {
        return lackAmount;
    }

    public ArrayList<SignAllDayModel> getDays() {
        return days;
    }

    public int getOutsideAmount() {
        return outsideAmount;
    }

    public int getShouldAttendAmount() {
        return shouldAttendAmount;
    }
}
