/*
 * Holds two SlideBar lists, exposed only through getters; no code here assigns them.
 */
package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class UserPermission extends Base {
    private List<SlideBar> upList;
    private List<SlideBar> downList;

    public List<SlideBar> getUpList() {
        return upList;
    }

    public List<SlideBar> getDownList() {
        return downList;
    }
}
