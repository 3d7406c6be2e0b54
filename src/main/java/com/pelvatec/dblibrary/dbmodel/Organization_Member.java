package com.pelvatec.dblibrary.dbmodel;

import androidx.annotation.Keep;

import org.litepal.crud.LitePalSupport;

/**
 * A person's place in an organisation (table Organization_Member), as sent by /incrementData
 * under "relations". isSupervisor is 1 for a supervisor.
 */
@Keep
public class Organization_Member extends LitePalSupport {

    private long relationId;

    private long organizeId;

    private long personId;

    private int isSupervisor;

    private int deleted;

    private long updateTime;

    public long getRelationId() {
        return relationId;
    }
}
