package com.talverio.android.learncenter.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

public class VideoMaterial extends Base {

    @Keep
    private int uploadStatus = 102;

    public String getFileName() {
        return fileName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String fileName;
    private String picUrl;
    private String url;

}
