/*
 * Read-only entry with a logo string, an intro text and an int code; StockPermissionPoolModel
 * groups these entries into lists.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

public class StockPermissionModel extends Base {
    private String logo;
    private String intro;
    private int code;

    public String getLogo() {
        return logo;
    }

    public String getIntro() {
        return intro;
    }

    public int getCode() {
        return code;
    }
}
