// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:GSYVideoPlayer and ijkplayer are not
// served; a video renderer): the process-wide player manager. It keeps the video renderer type and
// the player options the apps choose at start, and owns the one media player that the player views
// share (android.media.MediaPlayer, sound only): the view that started playing last is its
// listener, and the play tag and position of that view tell list screens which row plays.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private int videoType;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    private MediaPlayer mediaPlayer;
    private GSYVideoView listener;
    private int playPosition = -22;
    private String playTag = "";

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

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    /**
     * Opens url for the given view, which becomes the listener; the view hears onPrepared,
     * onAutoCompletion or onError.
     */
    public void prepare(Context context, String url, Map<String, String> headers, GSYVideoView view) {
        releaseMediaPlayer();
        if (listener != null && listener != view) {
            listener.onCompletion();
        }
        listener = view;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp == mediaPlayer && listener != null) {
                listener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer && listener != null) {
                listener.onAutoCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer && listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(url), headers);
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    /**
     * Leaves the fullscreen player of the context's activity, if one is shown.
     *
     * @return true when a fullscreen player was closed
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = findFullPlayer(context);
        if (full == null) {
            return false;
        }
        full.clearFullscreenLayout();
        return true;
    }

    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity) != null;
    }

    /**
     * Pauses the playing view.
     */
    public static void onPause() {
        GSYVideoView view = instance().listener;
        if (view != null) {
            view.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoView view = instance().listener;
        if (view != null) {
            view.onVideoResume();
        }
    }

    /**
     * Stops and releases the media player; the playing view goes back to its normal state.
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoView view = manager.listener;
        manager.listener = null;
        manager.releaseMediaPlayer();
        manager.playPosition = -22;
        manager.playTag = "";
        if (view != null) {
            view.onCompletion();
        }
    }

    private static GSYBaseVideoPlayer findFullPlayer(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View full = content.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        return full instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) full : null;
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
