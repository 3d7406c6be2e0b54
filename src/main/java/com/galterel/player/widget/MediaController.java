/*
 * Builds a horizontal control bar in code and drives the MediaPlayerControl given to
 * setMediaPlayer. That player must be set before any button, seek or update runs, because every
 * path reads it without a null check. show makes the bar visible, starts a once-a-second refresh
 * of the times, progress and play icon, and schedules the auto-hide. hide ends the refresh by
 * clearing showing. Listeners for shown, hidden and full-screen taps are optional.
 */
package com.galterel.player.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * The player's controls, a bar at the bottom of the video view: play/pause, the time played, a
 * progress bar to seek with (unless disabled), the length, rewind/fast-forward by 15 s (if asked
 * for) and the full-screen button. A tap on the video shows them for 3 s.
 */
public class MediaController extends LinearLayout implements IMediaController {
    private static final int SHOW_TIME = 3000;
    private static final int SKIP_TIME = 15000;

    private MediaPlayerControl player;
    private final ImageButton pauseButton;
    private final TextView currentTime;
    private final SeekBar progress;
    private final TextView endTime;
    /**
     * True between show and hide; the progress loop reposts itself only while it holds.
     */
    private boolean showing;
    private onClickIsFullScreenListener clickIsFullScreenListener;
    private OnShownListener onShownListener;
    private OnHiddenListener onHiddenListener;

    private final Runnable hideLater = this::hide;
    /**
     * Runs once right away, then every 1000 ms while showing; after a hide, the pending run does
     * one last update and stops.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            update();
            if (showing) {
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * Children are added in order, so the bar reads: pause, rewind, current time, seek bar, end
     * time, fast-forward, full screen. useFastForward adds both skip buttons; disableProgressBar
     * makes the seek bar INVISIBLE, which still keeps its space.
     */
    public MediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        setVisibility(GONE);

        // Toggles playback, then refreshes the icon and restarts the auto-hide timer.
        pauseButton = button(android.R.drawable.ic_media_pause, v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
            update();
            show();
        });
        if (useFastForward) {
            button(android.R.drawable.ic_media_rew, v -> skip(-SKIP_TIME));
        }
        currentTime = time();
        progress = new SeekBar(context);
        // Progress is kept in thousandths of the duration, whatever the video's length.
        progress.setMax(1000);
        // Width 0 with weight 1 gives the seek bar all the width the other children leave.
        addView(progress, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        progress.setVisibility(disableProgressBar ? INVISIBLE : VISIBLE);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) {
                    // Maps the bar back to time: value 250 on a 120000 ms video seeks to 30000 ms.
                    // Only user drags seek, so setProgress in update does not loop back here.
                    player.seekTo(player.getDuration() * value / 1000);
                    update();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the auto-hide while dragging; onStopTrackingTouch calls show, which
                // schedules it again.
                removeCallbacks(hideLater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                show();
            }
        });
        endTime = time();
        if (useFastForward) {
            button(android.R.drawable.ic_media_ff, v -> skip(SKIP_TIME));
        }
        button(android.R.drawable.ic_menu_crop, v -> {
            if (clickIsFullScreenListener != null) {
                clickIsFullScreenListener.onClickFullScreen();
            }
        });
    }

    private ImageButton button(int icon, OnClickListener listener) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(0);
        button.setOnClickListener(listener);
        addView(button);
        return button;
    }

    private TextView time() {
        TextView view = new TextView(getContext());
        view.setTextColor(0xFFFFFFFF);
        view.setText(format(0));
        addView(view);
        return view;
    }

    private void skip(long by) {
        // Clamps the target to 0..duration; for example, rewinding 15000 ms from 5000 ms seeks to
        // 0.
        player.seekTo(Math.max(0, Math.min(player.getDuration(), player.getCurrentPosition() + by)));
        update();
        show();
    }

    private void update() {
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        currentTime.setText(format(position));
        endTime.setText(format(duration));
        // For example, position 30000 of 120000 gives 250; a duration of 0 or less shows 0 and
        // avoids a division by zero.
        progress.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        pauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours, so 3725000 ms gives "62:05"; Locale.ROOT keeps the
        // digits ASCII.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /** The bar goes over the bottom of the video view. */
    @Override
    public void setAnchorView(View view) {
        // Attaches only once; a later call, or one with a view that is not a group, leaves the bar
        // where it is.
        if (view instanceof ViewGroup && getParent() == null) {
            ((ViewGroup) view).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    @Override
    public void show() {
        // Every call restarts the countdown, but the refresh loop and the shown callback start
        // only when the bar goes from hidden to shown.
        removeCallbacks(hideLater);
        if (!showing) {
            showing = true;
            setVisibility(VISIBLE);
            post(updateProgress);
            if (onShownListener != null) {
                onShownListener.onShown();
            }
        }
        postDelayed(hideLater, SHOW_TIME);
    }

    @Override
    public void hide() {
        // A direct hide also cancels any pending auto-hide; the hidden callback fires only if the
        // bar was showing.
        removeCallbacks(hideLater);
        if (showing) {
            showing = false;
            setVisibility(GONE);
            if (onHiddenListener != null) {
                onHiddenListener.onHidden();
            }
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    public void setClickIsFullScreenListener(onClickIsFullScreenListener listener) {
        clickIsFullScreenListener = listener;
    }

    public void setOnShownListener(OnShownListener listener) {
        onShownListener = listener;
    }

    public void setOnHiddenListener(OnHiddenListener listener) {
        onHiddenListener = listener;
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    public interface onClickIsFullScreenListener {
        void onClickFullScreen();
    }
}
