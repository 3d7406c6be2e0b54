package com.ralmelin.android.learncenter.common.net.old.net.dto;

import java.io.Serializable;

/**
 * The file a student handed in for a homework (video or audio): where it is stored and its name.
 */
public class Material implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
