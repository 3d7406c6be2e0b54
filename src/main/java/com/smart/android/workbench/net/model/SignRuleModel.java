/*
 * Describes a sign-in rule: a name, on and off times, a location string, a list of LocationModel
 * entries, and int codes for outside, allow, type and working.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 签到规则
 */

public class SignRuleModel extends Base {

    private String name;
    private String onTime;
    private String offTime;
    private int outside;
    private int allow;
    private int type;
    private String location;
    private ArrayList<LocationModel> locations;
    private int working;

    /**
     * True only when outside is exactly 1; 0 or any other value reads as not permitted.
     */
    public boolean isCanOutSide() {
        return outside == 1;
    }

    /**
     * Follows the same rule as isCanOutSide: only the value 1 counts as true.
     */
    public boolean isAllow() {
        return allow == 1;
    }

    public String getName() {
        return name;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getOffTime() {
        return offTime;
    }

    public ArrayList<LocationModel> getLocations() {
        return locations;
    }

    public int getType() {
        return type;
    }

    public int getWorking() {
        return working;
    }

    public String getLocation() {
        return location;
    }

}
