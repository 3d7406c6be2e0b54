package com.ralmelin.android.learncenter.common.widget.player;

/**
 * Audio playback as the practice screen drives it: one song at a time, with its state changes
 * pushed to every registered Callback.
 */
public interface IPlayback {

    boolean playSong(Song song);

    boolean play();

    boolean pause();

    boolean isPlaying();

    /**
     * Position of the playing song in milliseconds.
     */
    int getProgress();

    Song getPlayingSong();

    boolean seekTo(int progress);

    void setPlayMode(PlayMode playMode);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    interface Callback {

        void onSongStopped(Song song);

        void onSongPrepared(Song song);

        void onSongChanged(Song song);

        void onPlayingChanged(boolean playing);
    }
}
