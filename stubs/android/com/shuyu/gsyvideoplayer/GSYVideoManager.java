// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:GSYVideoPlayer and ijkplayer are not
// served; a video renderer): the process-wide player manager. It keeps the video renderer type and
// the player options the apps choose at start.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private int videoType;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    protected GSYVideoManager() {
    }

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

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? new ArrayList<>() : new ArrayList<>(optionModelList);
    }
}
