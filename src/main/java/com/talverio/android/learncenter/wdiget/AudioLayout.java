/*
 * Compound control that inflates an audio player row into itself and exposes its duration, play
 * button, seek bar and progress views through getters, so the owner can update them. Taps on the
 * play button toggle a playing flag, and the new value is reported to one listener. Playback
 * itself is left to the owner, which keeps the flag in step through setPlaying.
 */
package com.talverio.android.learncenter.wdiget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talverio.android.learncenter.R;

public class AudioLayout extends LinearLayout implements View.OnClickListener {

    TextView totalDurationView;
    ImageView playButton;
    SeekBar seekBar;
    TextView progressView;
    private  boolean playing;
    private OnPlayerClickListener playerClickListener;

    public AudioLayout(Context context) {
        this(context, null);
    }

    public AudioLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root, the layout's views become its children, and initViews finds
        // them. The play button is used without a null check, so image_play must exist in that
        // layout.
        inflater.inflate(R.layout.learn_layout_item_practical_audio, this);
        initViews(context);
    }

    private void initViews(Context context) {
        totalDurationView = findViewById(R.id.tv_total_duration);
        playButton = findViewById(R.id.image_play);
        seekBar = findViewById(R.id.seek_bar);
        progressView = findViewById(R.id.tv_progress);
        playButton.setOnClickListener(this);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public void onClick(View view) {
        // The flag flips even with no listener set. This class changes no icon, so updating the
        // play button image falls to the listener.
        playing = !playing;
        if (playerClickListener != null) {
            playerClickListener.onPlayerClick(view, playing);
        }
    }

    public TextView getTotalDuration() {
        return totalDurationView;
    }

    public ImageView getPlay() {
        return playButton;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getProgress() {
        return progressView;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        this.playerClickListener = listener;
    }

    public interface OnPlayerClickListener {
        void onPlayerClick(View view, boolean playing);
    }

}
