package com.smart.android.audiorec.utils;

/**
 * 音频播放监听: each event carries the path of the clip it concerns.
 */
public interface IAudioPlayListener {
    void onPlayStart(String path);

    void onPlayPause(String path);

    void onPlayResume(String path);

    void onPlayComplete(String path);
}
