// Stand-in for the PLDroid player SDK (com.pili.pldroid.player, a vendor video player, not
// served): the video view. Its media player (PLMediaPlayer, on Android's MediaPlayer) plays the
// sound of the stream only (no picture); the buffering indicator shows until it is ready, a tap
// shows or hides the controls, and completion and events go to the listeners.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private PLMediaPlayer player;
    private String path;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int displayAspectRatio;
    private AVOptions options;
    private IMediaController controller;
    private View bufferingIndicator;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ratio is only stored, and nothing in this class reads it. So this view never scales
     * anything by it, unlike the PLDroid view, which lays out its picture by the chosen aspect
     * mode.
     */
    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** A new stream: the old one stops; start() opens it. */
    public void setVideoPath(String path) {
        // Nothing is opened or prepared here; only a later start() does that. The PLDroid view
        // instead begins opening the stream as soon as its path is set.
        stopPlayback();
        this.path = path;
    }

    @Override
    public void start() {
        if (prepared) {
            player.getMediaPlayer().start();
            return;
        }
        startWhenPrepared = true;
        if (player != null || path == null) {
            return;
        }
        final PLMediaPlayer opened = new PLMediaPlayer();
        player = opened;
        setBuffering(true);
        opened.getMediaPlayer().setOnPreparedListener(mp -> {
            prepared = true;
            setBuffering(false);
            if (onInfoListener != null) {
                onInfoListener.onInfo(opened, 3, 0);
            }
            if (startWhenPrepared) {
                mp.start();
            }
        });
        opened.getMediaPlayer().setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(opened);
            }
        });
        opened.getMediaPlayer().setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(opened, what, extra));
        opened.getMediaPlayer().setOnErrorListener((mp, what, extra) -> {
            setBuffering(false);
            if (onErrorListener != null) {
                onErrorListener.onError(opened, what);
            }
            return true;
        });
        try {
            opened.getMediaPlayer().setDataSource(path);
            opened.getMediaPlayer().prepareAsync();
        } catch (Exception e) {
            setBuffering(false);
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.getMediaPlayer().isPlaying()) {
            player.getMediaPlayer().pause();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.getMediaPlayer().release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
        setBuffering(false);
    }

    @Override
    public long getDuration() {
        return prepared ? player.getMediaPlayer().getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getMediaPlayer().getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long position) {
        if (prepared) {
            player.getMediaPlayer().seekTo((int) position);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.getMediaPlayer().isPlaying();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && controller != null) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }

    private void setBuffering(boolean buffering) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(buffering ? VISIBLE : GONE);
        }
    }
}
