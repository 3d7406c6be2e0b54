/*
 * Extends Sport with a read-only day, so each sport record carries its date.
 */
package com.talverio.android.teachcenter.bean;

public class StudentInfoSport extends Sport{

    private long day;

    public long getDay() {
        return day;
    }
}
