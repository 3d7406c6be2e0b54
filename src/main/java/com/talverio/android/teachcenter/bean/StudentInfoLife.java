/*
 * Pairs a day with its list of StudentLife entries. The getter sits above the field and returns
 * the list as stored, which may be null.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 宝宝的生活
 */

public class StudentInfoLife extends Base {

    /**
     * day	long	是	日期
     * lifes	生活环节列表
     */
    public List<StudentLife> getLifes() {
        return lifes;
    }
    private List<StudentLife> lifes;

    private long day;

    public long getDay() {
        return day;
    }
}
