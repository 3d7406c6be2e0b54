/*
 * Carries a day, a course type and the Prepare subject. StudentWorkSport and
 * StudentPerfromanceComment extend it to add their own data for each day.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * 宝宝的生活、学习、游戏（一日流程）
 */

public class StudentDaliy extends Base {

    /**
     * subject
     *
     * day	long	是	日期
     * type 课程类型
     */
    private long day;
    private int type;

    private Prepare subject;

    public long getDay() {
        return day;
    }

    public int getType() {
        return type;
    }

    public Prepare getSubject() {
        return subject;
    }
}
