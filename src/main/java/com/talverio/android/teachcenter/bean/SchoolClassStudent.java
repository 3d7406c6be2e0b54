/*
 * Holds one student in a class: name, id, time, birthday, avatar, photo count, sex code and
 * parallel lists of realia matter ids and names, all read-only.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * 班级下的学生列表
 */

public class SchoolClassStudent extends Base {

    /**
     * studentId
     * name
     * time 最后一次备份时间
     * birthday 生日
     * avatar 头像地址
     */

    private String name;

    private Long studentId;

    private Long time;

    private Long birthday;

    private String avatar;

    private int photoAmount; //照片数

    private int sex;

    private List<Long> realiaMatterIds;
    private List<String> realiaMatterNames;

    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public List<String> getRealiaMatterNames() {
        return realiaMatterNames;
    }

    /**
     * True only for sex code 100 or 101, the same test Comment.isMan uses; 0 or any other code
     * gives false.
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

    /**
     * This is a boxed Long, so the getter returns null where no time is set.
     */
    public Long getTime() {
        return time;
    }

    public Long getBirthday() {
        return birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPhotoAmount() {
        return photoAmount;
    }
}
