/*
 * Describes one photo with a url, file name, shoot time and photo URI; every field has a setter,
 * but only the URI can be read back through this class.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

public class AlbumPhoto extends Base{
    private String url;
    /**
     * Height and width start at 640 and keep that value until setPhotoHigh or setPhotoWide runs.
     */
    private int photoHigh = 640;
    private int photoWide = 640;
    private String fileName;
    private long photoShootTime;// 拍摄时间
    private String photoURI;

    public void setPhotoHigh(int photoHigh) {
        this.photoHigh = photoHigh;
    }

    public void setPhotoWide(int photoWide) {
        this.photoWide = photoWide;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPhotoShootTime(long photoShootTime) {
        this.photoShootTime = photoShootTime;
    }

    public String getPhotoURI() {
        return photoURI;
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }
}
