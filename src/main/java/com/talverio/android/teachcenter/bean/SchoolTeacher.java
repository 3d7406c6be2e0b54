/*
 * Holds the name and staff id of one teacher; the id is a boxed Long and may be null.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * 班级下的老师列表
 */

public class SchoolTeacher extends Base {

    private String name;

    private Long staffId;

    public String getName() {
        return name;
    }

    public Long getStaffId() {
        return staffId;
    }
}
