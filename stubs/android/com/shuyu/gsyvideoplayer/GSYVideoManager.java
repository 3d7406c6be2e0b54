// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served here): the process-wide
// player manager; it keeps the video renderer type the app chooses at start.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private int videoType;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setVideoType(Context context, int videoType) {
        this.videoType = videoType;
    }

    public int getVideoType() {
        return videoType;
    }
}
