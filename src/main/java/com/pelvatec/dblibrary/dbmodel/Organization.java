package com.pelvatec.dblibrary.dbmodel;

import androidx.annotation.Keep;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * An organisation or department (table Organization), as sent by /incrementData under
 * "organizes". rootId names the top organisation of its tree; parentId the one above it.
 * personNum and hasSonOrg are worked out when children are read.
 */
@Keep
public class Organization extends LitePalSupport implements Serializable {

    private long organizeId;

    private String name;

    private long parentId;

    private long rootId;

    private int type;

    private int rank;

    private int deleted;

    private long updateTime;

    private int personNum;

    private int hasSonOrg;

    public long getOrganizeId() {
        return organizeId;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public long getRootId() {
        return rootId;
    }

    public int getType() {
        return type;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public int getHasSonOrg() {
        return hasSonOrg;
    }

    public void setHasSonOrg(int hasSonOrg) {
        this.hasSonOrg = hasSonOrg;
    }
}
