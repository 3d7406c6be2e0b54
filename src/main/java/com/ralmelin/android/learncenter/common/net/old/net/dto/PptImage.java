package com.ralmelin.android.learncenter.common.net.old.net.dto;

import com.talverio.android.user.bean.Base;

/**
 * Image url with an Integer timePoint that may be null, so unboxing it needs a check. toString
 * appends super.toString().
 */
public class PptImage extends Base {
    private String url;
    private Integer timePoint;

    public Integer getTimePoint() {
        return timePoint;
    }

    public String getUrl() {
        return url;
    }

    public void setTimePoint(Integer timePoint) {
        this.timePoint = timePoint;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PptImage{" +
                "url='" + url + '\'' +
                ", timePoint=" + timePoint +
                "} " + super.toString();
    }
}
