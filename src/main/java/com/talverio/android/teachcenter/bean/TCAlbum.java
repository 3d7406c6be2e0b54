package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * A class album: a custom one, or a student's (with the student's sex for its placeholder).
 */
public class TCAlbum extends Base {
    private long albumId;
    private String name;
    private int pictureCount;
    private String pictureUrl;
    private int sex;

    public long getAlbumId() {
        return albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    /**
     * True for sex codes 100 and 101, as SchoolClassStudent reads them.
     */
    public boolean isMan() {
        return sex == 101 || sex == 100;
    }
}
