package com.ralmelin.android.login.net.dto;

import com.talverio.android.user.bean.Base;

/**
 * Organization record. The long fields stay 0 and name stays null until set.
 */
public class OrganizeDTO extends Base {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private long organizeId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }
}
