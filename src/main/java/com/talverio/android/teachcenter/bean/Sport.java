/*
 * Holds a sport entry: ids, a matter name, an option list and two scores that callers set through
 * setters.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class Sport extends Base{

    private long sportId;
    /**
     * This is a primitive long, so it reads as 0 rather than null when it is never set.
     */
    private long realiaMatterId;
    private String realiaMatterName;
    private List<SportOption> mSportOptions;

    /**
     * Both scores start at -1 rather than 0, so a value that no setter has touched differs from a
     * real score of 0.
     */
    private int participation = -1;
    private int mastery = -1;

    /**
     * Stores the given list reference as it is.
     */
    public void setSportOptions(List<SportOption> sportOptions) {
        mSportOptions = sportOptions;
    }

    public long getSportId() {
        return sportId;
    }

    public void setSportId(long sportId) {
        this.sportId = sportId;
    }

    public long getRealiaMatterId() {
        return realiaMatterId;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public void setRealiaMatterName(String realiaMatterName) {
        this.realiaMatterName = realiaMatterName;
    }

    public int getParticipation() {
        return participation;
    }

    public void setParticipation(int participation) {
        this.participation = participation;
    }

    public int getMastery() {
        return mastery;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }
}
