package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * One photo of the viewer: its address and when it was taken.
 */
public class Photo extends Base {
    private String url;
    private long createTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
