/*
 * Holds at most one MediaPlayer, created fresh by playSong and released by the next playSong or by
 * onDestroy. The prepared flag gates play, pause, seekTo, isPlaying and getProgress, so they never
 * touch a player still in asynchronous preparation. The prepared and completion listeners compare
 * their player with the current one, so events from a replaced player are ignored. Callbacks are
 * notified from a snapshot copy of the list. setPlayMode stores the mode.
 */
package com.ralmelin.android.learncenter.common.widget.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that plays one song with a MediaPlayer. Callers bind it, take the service from the
 * LocalBinder and drive it through IPlayback.
 */
public class PlaybackService extends Service implements IPlayback {

    private final IBinder binder = new LocalBinder();
    /**
     * Callbacks are kept in registration order. A callback registered twice hears each event
     * twice, and one unregister removes just one of the entries.
     */
    private final List<Callback> callbacks = new ArrayList<>(2);
    private MediaPlayer mediaPlayer;
    private Song playingSong;
    private PlayMode playMode = PlayMode.SINGLE;
    /**
     * Only true between the current player's onPrepared and the next releasePlayer; it stays false
     * while prepareAsync is pending.
     */
    private boolean prepared;

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Loads the song and starts it once it is prepared; callbacks hear onSongChanged, then
     * onSongPrepared and onPlayingChanged(true).
     */
    @Override
    public boolean playSong(Song song) {
        if (song == null) {
            return false;
        }
        // The old player is released before the new song is announced. From here until preparation
        // ends, isPlaying reports false and getProgress reports 0.
        releasePlayer();
        playingSong = song;
        notifySongChanged(song);
        mediaPlayer = new MediaPlayer();
        final MediaPlayer player = mediaPlayer;
        player.setOnPreparedListener(mp -> {
            // A player replaced by a later playSong has been released; a queued prepared event
            // from it must not mark or start the new one.
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            notifySongPrepared(song);
            play();
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                notifyPlayingChanged(false);
                notifySongStopped(song);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not follow it with a
        // completion callback. The prepared flag is left as it was.
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e("PlaybackService", "playSong: error " + what + "/" + extra);
            notifyPlayingChanged(false);
            return true;
        });
        try {
            player.setDataSource(song.getPath());
            player.prepareAsync();
            return true;
        } catch (Exception e) {
            Log.e("PlaybackService", "playSong: ", e);
            notifyPlayingChanged(false);
            return false;
        }
    }

    @Override
    public boolean play() {
        if (mediaPlayer == null || !prepared) {
            return false;
        }
        mediaPlayer.start();
        notifyPlayingChanged(true);
        return true;
    }

    @Override
    public boolean pause() {
        // The isPlaying check keeps a second pause from notifying listeners again.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyPlayingChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getProgress() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public Song getPlayingSong() {
        return playingSong;
    }

    @Override
    public boolean seekTo(int progress) {
        if (mediaPlayer != null && prepared) {
            // The progress is in milliseconds, the same unit getProgress reports.
            mediaPlayer.seekTo(progress);
            return true;
        }
        return false;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    @Override
    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private void releasePlayer() {
        // The flag is cleared first, so no gated method uses a player after it is released.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void notifySongChanged(Song song) {
        // The loop iterates a copy, so a callback that registers or unregisters during the call
        // does not break the iteration.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onSongChanged(song);
        }
    }

    private void notifySongPrepared(Song song) {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onSongPrepared(song);
        }
    }

    private void notifySongStopped(Song song) {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onSongStopped(song);
        }
    }

    private void notifyPlayingChanged(boolean playing) {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onPlayingChanged(playing);
        }
    }
}
