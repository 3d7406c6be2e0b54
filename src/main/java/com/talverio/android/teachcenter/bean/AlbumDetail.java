/*
 * Holds one album entry: its ids, creation time, photo url and a Prepare subject, plus a checked
 * flag that, unlike the other fields, has a setter and so can change after the object is built.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

public class AlbumDetail extends Base{
    private long id;
    private Prepare subject;

    private long createTime;
    private long photoId;
    private String url;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Prepare getSubject() {
        return subject;
    }

    public long getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getUrl() {
        return url;
    }
}
