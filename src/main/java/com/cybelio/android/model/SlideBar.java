package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

/**
 * One drawer menu entry from /role/sidebar: its name, icon, the route it opens and its menu code.
 */
public class SlideBar extends Base {
    private String name;
    private String logo;
    private String android;
    private String code;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAndroid() {
        return android;
    }

    public String getCode() {
        return code;
    }
}
