/*
 * Plays one audio file at a time through a lazily created MediaPlayer, with togglePlay as the
 * entry point: a path that is not yet prepared is prepared asynchronously and then started, and a
 * prepared one is paused or resumed on each call. Switching to another path, or reaching the end
 * of playback, goes through stopPlayback, which releases the player and resets the flags so the
 * next call prepares again. The listener hears start, pause, resume and completion, each tagged
 * with currentPath.
 */
package com.smart.android.audiorec.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

/**
 * Wraps one MediaPlayer at a time. prepared and paused track whether togglePlay should prepare,
 * pause or resume.
 */
public class AudioPlayManager {

    private IAudioPlayListener listener;

    private int seekPosition;
    private String currentPath;

    private boolean prepared = false;
    private boolean paused = false;

    /**
     * 播放器
     */
    private MediaPlayer mediaPlayer;

    /**
     * 准备MediaPlayer并播放音频
     *
     * @param context
     * @param path
     */
    private void preparePlayer(Context context, String path) {
        // The player is created lazily. stopPlayback releases it, so a new one is created for the
        // next data source.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        File file = new File(path);
        // A missing file only shows a toast, and the player is left created but without a data
        // source.
        if (file.exists()) {
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(mp -> {
                    // Start and seek run only after asynchronous preparation. prepared turns true
                    // only here, so until then togglePlay takes the prepare branch again.
                    mp.start();
                    mp.seekTo(seekPosition);
                    prepared = true;
                });
                mediaPlayer.setOnCompletionListener(mp -> {
                    // The player is released before the listener runs, so the listener sees a
                    // manager with prepared false and no player.
                    stopPlayback();
                    if (listener != null) {
                        listener.onPlayComplete(currentPath);
                    }
                });

                if (listener != null) {
                    // Reported as soon as preparation is requested, before any audio is heard.
                    listener.onPlayStart(currentPath);
                }
            } catch (Exception e) {
                Toast.makeText(context, "播放音频出错", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "文件获取出错", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isPlaying() {
        if(mediaPlayer!=null){
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void setPlayListener(IAudioPlayListener listener) {
        this.listener = listener;
    }

    public void togglePlay(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A different path releases the current player first, so the new file is prepared on a
        // fresh player.
        if(!TextUtils.isEmpty(currentPath) && !currentPath.equals(path)){
            stopPlayback();
        }
        currentPath = path;
        if (prepared) {
            if (mediaPlayer == null) {
                return;
            }
            // Pauses only while audio is actually playing; in any other prepared state the call
            // starts playback and reports a resume.
            if (mediaPlayer.isPlaying() && !paused) {
                mediaPlayer.pause();
                paused = true;
                if (listener != null) {
                    listener.onPlayPause(currentPath);
                }
            } else {
                mediaPlayer.start();
                paused = false;
                if (listener != null) {
                    listener.onPlayResume(currentPath);
                }
            }
        } else {
            preparePlayer(context, path);
        }
    }

    public void stopPlayback() {
        prepared = false;
        paused = false;
        // Resets the start point, so the next preparation begins at position 0.
        seekPosition = 0;
        if (mediaPlayer != null) {
            // A player still preparing, or left idle by a missing file, may not be stopped
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public int getPosition() {
        if(mediaPlayer!=null){
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }
}
