package com.ralmelin.android.learncenter.common.net.old.net.dto;

import java.io.Serializable;

/**
 * One recorded source of a class hour (an audio or video file): its name and address.
 */
public class AudioSource implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
