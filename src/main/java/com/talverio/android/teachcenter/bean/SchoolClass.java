/*
 * Holds the id and name of one class room; the id is a boxed Long and may be null.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * 班级列表
 */

public class SchoolClass extends Base {

    private Long classRoomId;

    private String name;

    public Long getClassRoomId() {
        return classRoomId;
    }

    public String getName() {
        return name;
    }
}
