package com.ralmelin.android.learncenter.common.widget.player;

/**
 * One audio clip: its path or url and its duration in milliseconds.
 */
public class Song {

    private String path;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
