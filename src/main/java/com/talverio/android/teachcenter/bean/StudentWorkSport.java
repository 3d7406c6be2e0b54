/*
 * Extends StudentDaliy with one day's sports and works lists, each returned as stored and possibly
 * null.
 */
package com.talverio.android.teachcenter.bean;

import java.util.List;

public class StudentWorkSport extends StudentDaliy {


    /**
     * sports	户外信息
     * works	作品集合
     */

    private List<Sport> sports;
    private List<StudentWork> works;

    public List<Sport> getSports() {
        return sports;
    }

    public List<StudentWork> getWorks() {
        return works;
    }
}
