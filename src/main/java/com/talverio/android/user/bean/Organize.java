package com.talverio.android.user.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An organization the user belongs to, as the server lists it in the user's organizeList.
 */
public class Organize extends Base implements IOrganize {
    // id and organizeId name one organization id (callers select by either)
    @SerializedName(value = "id", alternate = {"organizeId"})
    private long id;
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
        return id;
    }

    public void setOrganizeId(long organizeId) {
        this.id = organizeId;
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
