/*
 * Holds one student from a class's student list, filled by Gson: name, avatar, id, a sex code and
 * a count of bound chips.
 */
package com.talverio.android.chip.bean;

import com.talverio.android.user.bean.Base;

public class SchoolClassStudent extends Base {
    private int sex;
    /**
     * Count of chips bound to the student. The student list shows an unbound label when it is 0.
     */
    private int uhfNumber;
    private String name;
    private String avatar;
    private Long studentId;

    public int getUhfNumber() {
        return uhfNumber;
    }

    /**
     * Sex codes 100 and 101 both count as male.
     */
    public boolean isMan() {
        return sex == 101 || sex == 100;
    }

    public Long getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
