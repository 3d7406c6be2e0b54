/*
 * Holds one sign-in record, with its times, location, type, value and a status code, and turns
 * that code into a short Chinese label for display.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

/**
 * 每天的签到信息
 */

public class SignDayModel extends Base {

    private String onTime;
    private String offTime;
    /**
     * Unlike onTime, offTime and time, which are strings, signTime is a numeric long.
     */
    private long signTime;
    private String time;
    private int working;
    private String location;
    private int type;
    private int status;// 签到状态 100正常; 101迟到; 102早退; 103缺卡; 104外勤
    private String value;

    /**
     * Builds the label from status. Code 100, and any code outside 101 to 104, yields an empty
     * string, so a normal sign-in shows no label. For example, status 103 returns "缺卡", while 100
     * or 105 returns "".
     */
    public String getStatusUi() {
        String statusText = "";
        if (status != 100) {
            if (status == 101) {
                statusText = "迟到";
            } else if (status == 102) {
                statusText = "早退";
            } else if (status == 103) {
                statusText = "缺卡";
            } else if (status == 104) {
                statusText = "外勤";
            }
        }
        return statusText;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getOffTime() {
        return offTime;
    }

    public long getSignTime() {
        return signTime;
    }

    public String getTime() {
        return time;
    }

    public int getWorking() {
        return working;
    }

    public String getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

}
