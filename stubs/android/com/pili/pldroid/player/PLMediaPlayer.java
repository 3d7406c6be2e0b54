// Stand-in for the PLDroid player SDK (com.pili.pldroid.player, a vendor video player, not
// served): the media player behind a video view, on Android's MediaPlayer, which plays the sound
// only (no picture), and the listeners of its completion, errors and events.
package com.pili.pldroid.player;

import android.media.MediaPlayer;

public class PLMediaPlayer {
    final MediaPlayer player = new MediaPlayer();

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public MediaPlayer getMediaPlayer() {
        return player;
    }
}
