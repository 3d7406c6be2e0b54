/*
 * Audio control that inflates a layout with a play button, a seek bar and two time labels, and
 * hands those views out through getters so callers fill in progress and duration themselves. A tap
 * on the play button flips a local playing flag, swaps the button background between the stop and
 * play drawables, and then reports the new state to the registered listener, if there is one.
 */
package com.ralmelin.android.learncenter.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.ui.ext.ViewExtKt;

public class AudioLayout extends LinearLayout {

    TextView totalDuration;
    ImageView playButton;
    SeekBar seekBar;
    TextView progress;

    private boolean playing;
    private OnPlayerClickListener playerClickListener;

    public AudioLayout(Context context) {
        this(context, null);
    }

    public AudioLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.learn_layout_item_practical_audio, this);
        initViews(context);
    }

    private void initViews(Context context) {
        totalDuration = findViewById(R.id.tv_total_duration);
        playButton = findViewById(R.id.image_play);
        seekBar = findViewById(R.id.seek_bar);
        progress = findViewById(R.id.tv_progress);
        // The lambda returns null because the Kotlin extension takes a function type that needs a
        // return value.
        ViewExtKt.setOnSingleClickListener(playButton, view -> {
            onPlayClick(view);
            return null;
        });
    }

    public void onPlayClick(View view) {
        // The flag flips before the icon and the callback, so the listener gets the state after
        // the tap: starting from false, the first tap shows the stop drawable and passes true.
        playing = !playing;
        if (playing) {
            playButton.setBackgroundResource(R.drawable.image_audio_stop);
        } else {
            playButton.setBackgroundResource(R.drawable.image_audio_play);
        }
        // A null listener is allowed, and the icon still toggles without it.
        if (playerClickListener != null) {
            playerClickListener.onPlayerClick(view, playing);
        }
    }

    public ImageView getPlay() {
        return playButton;
    }

    public TextView getProgress() {
        return progress;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getTotalDuration() {
        return totalDuration;
    }

    /**
     * @description 事件监听器
     */
    public interface OnPlayerClickListener {
        void onPlayerClick(View v, boolean isPlaying);
    }

    /**
     * @param listener 监听器
     * @description 设置监听器
     */
    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        playerClickListener = listener;
    }

    /**
     * Sets only the flag that the next tap inverts; the button background keeps the drawable it
     * already has.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
