/*
 * Forwards every IPlayback call to the Player returned by Player.getInstance(), so a bound client
 * drives that Player and not state kept in the service. The service keeps no state besides the
 * binder and that Player, which it releases on destroy.
 */
package com.talverio.android.learncenter.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service through which a screen drives the shared Player: callers bind it, take the
 * service from the LocalBinder and use it as their IPlayback.
 */
public class PlaybackService extends Service implements IPlayback {

    /**
     * Final and created once, so every bind returns this same binder and every client reaches this
     * one service instance.
     */
    private final IBinder binder = new LocalBinder();
    private final Player player = Player.getInstance();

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
        // Releases the Player before the framework teardown in super.onDestroy().
        player.release();
        super.onDestroy();
    }

    @Override
    public boolean playSong(Song song) {
        return player.playSong(song);
    }

    @Override
    public boolean play() {
        return player.play();
    }

    @Override
    public boolean pause() {
        return player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public Song getCurrentSong() {
        return player.getCurrentSong();
    }

    @Override
    public boolean seekTo(int position) {
        return player.seekTo(position);
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        player.setPlayMode(playMode);
    }

    @Override
    public void registerCallback(Callback callback) {
        // The Player holds the registration, not the service, so each registerCallback needs a
        // matching unregisterCallback.
        player.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        player.unregisterCallback(callback);
    }
}
