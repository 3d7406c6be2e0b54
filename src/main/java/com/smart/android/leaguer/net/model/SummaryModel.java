/*
 * Holds one summary entry as two text values, v1 and v2, read through getters.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

/**
 * 数字汇总
 */

public class SummaryModel extends Base {

    private String v1;
    private String v2;

    public String getV1() {
        return v1;
    }

    public String getV2() {
        return v2;
    }
}
