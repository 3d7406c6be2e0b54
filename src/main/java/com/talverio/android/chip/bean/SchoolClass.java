/*
 * Holds one class room's id and display name, filled by Gson from the class-room list response.
 */
package com.talverio.android.chip.bean;

import com.talverio.android.user.bean.Base;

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
