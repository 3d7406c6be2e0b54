package com.pelvatec.dblibrary.dbmodel;

import androidx.annotation.Keep;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A person of the organisations (table Member), as sent by /incrementData under "persons".
 * mSupervisor is filled from the relation row when members of one organisation are read.
 */
@Keep
public class Member extends LitePalSupport implements Serializable {

    private long personId;

    private String name;

    private String pinyin;

    private String avatar;

    private String statusContent;

    private int deleted;

    private long updateTime;

    private boolean mSupervisor;

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatusContent() {
        return statusContent;
    }

    public void setStatusContent(String statusContent) {
        this.statusContent = statusContent;
    }

    public boolean isMSupervisor() {
        return mSupervisor;
    }

    public void setMSupervisor(boolean mSupervisor) {
        this.mSupervisor = mSupervisor;
    }
}
