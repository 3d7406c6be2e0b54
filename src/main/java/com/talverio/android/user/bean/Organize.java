package com.talverio.android.user.bean;

/**
 * An organization the user belongs to, as the server lists it in the user's organizeList.
 */
public class Organize extends Base implements IOrganize {
    private long id;
    private long organizeId;
    private String name;
    private String logo;

    public Organize() {
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrganizeId() {
        return organizeId;
    }

    public void setOrganizeId(long organizeId) {
        this.organizeId = organizeId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }
}
