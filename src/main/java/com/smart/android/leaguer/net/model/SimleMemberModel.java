/*
 * Holds a person's id, name and avatar, in the shape FlowModel.getPersons lists them, plus a
 * selection flag that callers change through setChoosed.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

/**
 * 简单成员信息
 */

public class SimleMemberModel extends Base {

    private long personId;
    private String name;
    private String avatar;


    //是否选中
    private boolean isChoosed;

    public long getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
