/*
 * Spot-check record read from response data: its id, launch time, room name, counts, status and
 * the list of checked items. It has no setters, so the fields are only filled by reflection, such
 * as JSON parsing.
 */
package com.talverio.android.realiacheck.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class RealiaCheck extends Base {

    private long spotCheckId, launchTime;

    private int number, status, correctCount;
    private String roomName;

    private List<RealiaCheckItem> spotCheckRealiaList;

    public List<RealiaCheckItem> getSpotCheckRealiaList() {
        return spotCheckRealiaList;
    }

    public long getSpotCheckId() {
        return spotCheckId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public int getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public int getCorrectCount() {
        return correctCount;
    }
}
