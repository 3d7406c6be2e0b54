/*
 * Wraps one MediaPlayer and a PlayList behind IPlayback as a lazily created singleton. play either
 * resumes a paused track or prepares the list, resets the MediaPlayer and loads the song at the
 * cursor. playSong, playPrevious, playNext and the completion handler first clear the paused flag
 * or move the cursor, then call play. Registered callbacks are notified synchronously. release
 * frees the MediaPlayer and drops the instance, so the next getInstance builds a fresh one.
 */
package com.talverio.android.learncenter.player;

import android.media.MediaPlayer;
import androidx.annotation.Nullable;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Player implements MediaPlayer.OnCompletionListener, IPlayback {

    private List<Callback> callbacks = new ArrayList<>(2);

    private MediaPlayer mediaPlayer;
    private PlayList playList;

    /**
     * Set by pause; while it is true, play resumes the loaded track instead of reloading it.
     */
    private boolean paused;

    private static volatile Player instance;

    private Player() {
        mediaPlayer = new MediaPlayer();

        playList = new PlayList();
        // The player itself handles the end of a track, through onCompletion.
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads call this together.
     */
    public static Player getInstance() {
        if (instance == null) {
            synchronized (Player.class) {
                if (instance == null) {
                    instance = new Player();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean play() {
        if (paused){
            mediaPlayer.start();
            notifyPlayStateChanged(true);
            return true;
        }
        if (playList.prepare()) {
            final Song song = playList.getCurrentSong();
            try {
                // reset clears any previous source before setDataSource, and prepare blocks until
                // the file is ready to start.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(song.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                notifyPlayStateChanged(true);
                return true;
            } catch (IOException e) {
                Log.e("Player", "play: ", e);
                // A load failure is reported to callbacks as not playing and returned as false.
                notifyPlayStateChanged(false);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean playSong(Song song) {
        if (song == null) {
            return false;
        } else {
            // Clearing paused makes play load the new song rather than resume the old one.
            paused = false;
            playList.getSongs().clear();
            playList.getSongs().add(song);
            return play();
        }
    }

    /**
     * 播放上一个
     */
    public boolean playPrevious() {
        paused = false;
        if (playList.hasSongs()) {
            final Song previous = playList.previous();
            // The cursor has already moved, so play loads the new song before listeners hear of
            // it.
            play();
            notifyPrevious(previous);
            return true;
        }
        return false;
    }

    /**
     * 播放下一个
     */
    public boolean playNext() {
        paused = false;
        // hasNext(false) ignores the LIST end-of-list stop, so a manual skip wraps around.
        if (playList.hasNext(false)) {
            final Song next = playList.next();
            play();
            notifyNext(next);
            return true;
        }
        return false;
    }

    @Override
    public boolean pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            notifyPlayStateChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    @Nullable
    public Song getCurrentSong() {
        return playList.getCurrentSong();
    }

    @Override
    public boolean seekTo(int position) {
        if (!playList.getSongs().isEmpty()) {
            final Song currentSong = playList.getCurrentSong();
            if (null != currentSong) {
                // Seeking at or past the song's duration counts as the track ending and runs the
                // completion logic instead.
                if (currentSong.getDuration() <= position) {
                    onCompletion(mediaPlayer);
                } else {
                    mediaPlayer.seekTo(position);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        playList.setPlayMode(playMode);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        Song nextSong = null;
        // In LIST mode at the last index, playback stops and listeners get null. SINGLE replays
        // the current song, and the other modes advance only when hasNext(true) allows.
        if (playList.getPlayMode() == PlayMode.LIST && playList.getPosition() == playList.getSize() - 1) {
        } else {
            paused = false;
            if (playList.getPlayMode() == PlayMode.SINGLE) {
                nextSong = playList.getCurrentSong();
                play();
            } else {
                if (playList.hasNext(true)) {
                    nextSong = playList.next();
                    play();
                }
            }
        }
        notifyCompletion(nextSong);
    }


    /**
     * 释放资源
     */
    public void release() {
        // Once instance is cleared, getInstance creates a new player; this object must not be used
        // afterwards, since its fields are null.
        playList = null;

        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;

        instance = null;
    }

    @Override
    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * 通知歌曲状态改变
     */
    private void notifyPlayStateChanged(boolean playing) {
        for (Callback callback : callbacks) {
            callback.onPlayStateChanged(playing);
        }
    }

    private void notifyPrevious(Song song) {
        for (Callback callback : callbacks) {
            callback.onPrevious(song);
        }

    }

    private void notifyNext(Song song) {
        for (Callback callback : callbacks) {
            callback.onNext(song);
        }
    }

    private void notifyCompletion(Song nextSong) {
        for (Callback callback : callbacks) {
            callback.onCompletion(nextSong);
        }
    }
}
