// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (GSYVideoPlayer is not served): the
// player reports its playback progress (percent), buffer progress, position and duration (ms).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
