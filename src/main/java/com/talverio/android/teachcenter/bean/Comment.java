/*
 * Carries one evaluation of a student: its type, text, student identity, time and an edit flag,
 * with helpers that turn raw int codes into booleans.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * 评价
 */

public class Comment extends Base {

    /**
     * evaluationType	int	评价类型
     * content	string	评语
     * isEnableEdit	    int	是否可以编辑 0：不可以编辑 1：可以编辑
     * studentName	string	学生姓名
     * studentAvatar	string	学生头像
     * studentId	int64	学生ID
     * Long time
     */

    private int evaluationType;
    private String content;
    private int isEnableEdit;
    private String studentName;
    private String studentAvatar;
    private Long studentId;
    private Long time;
    private int studentSex;

    public int getEvaluationType() {
        return evaluationType;
    }

    public void setEvaluationType(int evaluationType) {
        this.evaluationType = evaluationType;
    }

    /**
     * Only the value 1 counts as editable; 0, which is the unset default, or any other number
     * gives false.
     */
    public boolean isEnableEdit() {
        return isEnableEdit == 1;
    }

    /**
     * True only for sex code 100 or 101; the default 0 and every other code give false.
     */
    public boolean isMan() {
        return studentSex == 101 || studentSex == 100;
    }

    public Long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unboxes the nullable time, so a missing value reads as 0 instead of throwing on unboxing.
     */
    public long getTime() {
        return time == null ? 0 : time;
    }
}
