/*
 * Holds the contact details returned by LeaguerNet.fetchMemberInfo: name, avatar, phone and a list
 * of CommonOrgModel relations. Every field is read through a getter, and there are no setters.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;
import com.pelvatec.dblibrary.model.CommonOrgModel;

import java.util.ArrayList;

/**
 * 获取用户详情
 */

public class MemberInfoModel extends Base {

    private String name;
    private String avatar;
    private String phone;
    private ArrayList<CommonOrgModel> relations;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public ArrayList<CommonOrgModel> getRelations() {
        return relations;
    }

    public String getPhone() {
        return phone;
    }

}
