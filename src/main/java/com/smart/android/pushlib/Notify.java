package com.smart.android.pushlib;

/**
 * A pushed message as the server sends it (JSON): title, content, and the route opened on a tap
 * when canJump is set.
 */
public class Notify {
    private String title;
    private String content;
    private String url;
    private boolean canJump;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanJump() {
        return canJump;
    }
}
