/*
 * Declares the playback contract: starting, pausing, seeking and single-song playback, reading the
 * position and current song, choosing a play mode, and registering listeners that hear of state
 * changes and track moves.
 */
package com.talverio.android.learncenter.player;

import androidx.annotation.Nullable;

public interface IPlayback {

    /**
     * 指定歌单
     */
    boolean playSong(Song song);

    /**
     * 开始播放
     */
    boolean play();



    /**
     * 暂停播放
     */
    boolean pause();

    /**
     * 判断是否在播放
     *
     * @return true表示在播放
     */
    boolean isPlaying();

    /**
     * 获取正在播放的歌曲的进度
     */
    int getCurrentPosition();

    Song getCurrentSong();

    boolean seekTo(int position);

    void setPlayMode(PlayMode playMode);


    /**
     * Registered callbacks receive the Callback events below until unregisterCallback removes
     * them.
     */
    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    /**
     * 回调
     */
    interface Callback {
        /**
         * 播放状态改变
         */
        void onPlayStateChanged(boolean playStatus);

        /**
         * 上一个
         */
        void onPrevious(@Nullable Song song);

        /**
         * 下一个
         */
        void onNext(@Nullable Song song);

        /**
         * 播放完成
         */
        void onCompletion(@Nullable Song song);

    }
}
