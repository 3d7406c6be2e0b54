/*
 * Holds one chip binding: the chip tag string, the binding record id, and the owning student's
 * name and class room. no is the only field with a setter.
 */
package com.talverio.android.chip.bean;

import com.talverio.android.user.bean.Base;

public class UHFChip extends Base {
    private int no;
    /**
     * This is the id passed to ChipRemote.unbindChip as studentUhfId.
     */
    private long studentUhfId;
    private String studentName;
    private String studentUhf;
    private String classRoomName;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public long getStudentUhfId() {
        return studentUhfId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentUhf() {
        return studentUhf;
    }

    public String getClassRoomName() {
        return classRoomName;
    }
}
