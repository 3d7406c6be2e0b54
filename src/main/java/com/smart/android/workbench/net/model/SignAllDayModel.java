/*
 * Groups one day's sign-in data: working and normal as ints, the day's status, its on and off
 * times as strings, and the list of SignDayModel records for that day.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * 签到信息
 */

public class SignAllDayModel extends Base {

    private int working;
    private int normal;
    private ArrayList<SignDayModel> signins;
    private  int status;
    private String onTime;
    private String offTime;

    public int getWorking() {
        return working;
    }

    public int getNormal() {
        return normal;
    }

    public ArrayList<SignDayModel> getSignins() {
        return signins;
    }

    public int getStatus() {
        return status;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getOffTime() {
        return offTime;
    }
}
