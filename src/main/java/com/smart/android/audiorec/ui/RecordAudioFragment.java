/*
 * Drives a recording screen: a tap on the record button runs a five-second countdown and then
 * starts the shared recorder, and later taps pause and resume it. The recording and paused flags
 * form three states (idle, recording, paused) that the click handler moves between, while a
 * Chronometer tick counts elapsedSeconds and shows it as hh:mm:ss. onViewCreated binds the views
 * and then registers recorder listeners, which feed spectrum data to the wave view and pass
 * finished files to the listener given through setResultListener. onDestroyView stops the
 * recorder, cancels the timers and unregisters the listeners.
 */
package com.smart.android.audiorec.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.RecordMResultListener;
import com.smart.android.audiorec.widget.AudioLineView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.util.Timer;

/**
 * 最新录音
 */

public class RecordAudioFragment extends Fragment {

    private String logTag = "RecordAudioFragment";
    private Chronometer timer;
    private TextView nextView;
    private TextView timerCover;
    private Button recordButton;
    private TextView indexView;
    private AudioLineView waveView;
    private Timer pollTimer;

    private CountDownTimer countDownTimer;

    /**
     * Together with paused this encodes the state: both false is idle, recording true is live
     * capture, and paused true is a paused capture that the next tap resumes.
     */
    private boolean recording = false;

    private boolean paused = false;

    /**
     * 录音时长
     */
    private int elapsedSeconds = 0;


    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_al_back) {
                getActivity().finish();
            } else if (v.getId() == R.id.tv_al_next) {
                // Ends the take and returns the flags and counter to idle, so the next record tap
                // begins a new countdown instead of a resume.
                RecordManager.getInstance().stop();
                paused = false;
                recording = false;
                stopChronometer();
                elapsedSeconds = 0;
            } else if (v.getId() == R.id.btRecord) {
                if (recording) {
                    // Pausing keeps elapsedSeconds, so after a resume the clock continues from the
                    // same count.
                    RecordManager.getInstance().pause();
                    recordButton.setBackgroundResource(R.drawable.ic_recordaudio_start);
                    paused = true;
                    recording = false;
                    stopChronometer();
                } else if (paused) {
                    RecordManager.getInstance().resume();
                    recordButton.setBackgroundResource(R.drawable.ic_recordaudio_stop);
                    recording = true;
                    startChronometer();
                } else {
                    // Idle state: recording stays false until the countdown finishes and starts
                    // the recorder itself.
                    startCountdown();
                }
            }
        }
    };
    private RecordMResultListener resultListener;

    public static RecordAudioFragment newInstance() {
        Bundle args = new Bundle();
        RecordAudioFragment fragment = new RecordAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 开始录音前的倒计时
     */
    private void startCountdown() {
        // A visible countdown label means a countdown is already running, so repeated taps during
        // it are ignored.
        if (indexView.getVisibility() == View.VISIBLE) {
            return;
        }
        indexView.setVisibility(View.VISIBLE);
        // The timer is built and started only while countDownTimer is null, and onDestroyView sets it back to
        // null.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long l) {
                    // Shows the whole seconds remaining, truncated: with 3999 ms left the label
                    // reads 3.
                    indexView.setText(String.valueOf(l / 1000));
                }

                @Override
                public void onFinish() {
                    // Clearing the field lets a later countdown build a new timer. The next button
                    // is enabled only here, once recording has actually started.
                    cancel();
                    countDownTimer = null;
                    indexView.setVisibility(View.GONE);
                    recordButton.setBackgroundResource(R.drawable.ic_recordaudio_stop);
                    recording = true;
                    startChronometer();
                    nextView.setTextColor(Color.parseColor("#ffffff"));
                    nextView.setEnabled(true);
                    RecordManager.getInstance().start();
                }
            };
            countDownTimer.start();
        }

    }

    private void initRecordListeners() {
        // Runs on every view creation. The format comes from the shared constant, so names built
        // by AudioFileUtil carry the same extension as the recorded files.
        RecordManager.getInstance().init(getActivity().getApplication(), false);
        RecordManager.getInstance().changeFormat(AudioRecordManager.recordFormat);

        //状态
        RecordStateListener recordStateListener = new RecordStateListener() {

            @Override
            public void onStateChange(final RecordHelper.RecordState state) {
                Logger.i(logTag, "onStateChange %s" + state.name());
            }

            @Override
            public void onError(final String error) {
                Logger.i(logTag, "onError %s" + error);
            }
        };
        RecordManager.getInstance().setRecordStateListener(recordStateListener);

        //录音音量
        RecordSoundSizeListener recordSoundSizeListener = new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(final int volume) {
                // 音量回调
            }
        };
        RecordManager.getInstance().setRecordSoundSizeListener(recordSoundSizeListener);

        // This lambda holds a reference to waveView, which is why onDestroyView unregisters the listener.
        RecordFftDataListener recordFftDataListener = (data) -> waveView.setWaveData(data);
        RecordManager.getInstance().setRecordFftDataListener(recordFftDataListener);

        //录音结果
        RecordResultListener recordResultListener = new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // resultListener may be null before setResultListener is called or after onDestroyView has
                // cleared it.
                if (resultListener!=null){
                    resultListener.onResult(result);
                }
            }
        };
        RecordManager.getInstance().setRecordResultListener(recordResultListener);
    }

    /**
     * Stops only the display; callers handle the recorder. It also takes one from elapsedSeconds,
     * so each stop lowers the count by a second before the next tick adds to it again.
     */
    public void stopChronometer() {
        timer.stop();
        elapsedSeconds--;
    }

    /**
     * 释放控件状态和参数
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recording = false;
        paused = false;
        // The recorder's shared instance outlives this view, so it is stopped and its listeners
        // are cleared here to keep its callbacks from reaching views of a destroyed fragment.
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        stopChronometer();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        resultListener = null;
        RecordManager.getInstance().setRecordFftDataListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        RecordManager.getInstance().setRecordStateListener(null);
    }

    public void startChronometer() {
        // The tick listener counts ticks on its own, so the shown text comes from elapsedSeconds
        // and not from the chronometer's own elapsed time.
        timer.setBase(0);
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                //时间回调
                elapsedSeconds++;
                chronometer.setText(formatTime(elapsedSeconds, true));
                // The cover is hidden on the first tick, after the label already holds its
                // formatted text.
                timerCover.setVisibility(View.GONE);
            }
        });
        timer.start();
    }

    private void bindViews(View rootView) {
        timer = rootView.findViewById(R.id.timer);
        nextView = rootView.findViewById(R.id.tv_al_next);
        timerCover = rootView.findViewById(R.id.timer_cover);
        recordButton = rootView.findViewById(R.id.btRecord);
        indexView = rootView.findViewById(R.id.tvindex);
        waveView = rootView.findViewById(R.id.audioLineView);
        // Next stays disabled until a countdown finishes and recording begins.
        nextView.setEnabled(false);
        rootView.findViewById(R.id.iv_al_back).setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);
        waveView.setShowStyle(AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP, AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.al_fragment_recordaudio, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        bindViews(rootView);
        // Views must be bound first, because the spectrum listener writes to waveView.
        initRecordListeners();
    }

    /**
     * Splits seconds into hours, minutes and seconds and pads each value below 10 with a zero:
     * 3725 gives 01:02:05, or 02:05 without hours. Hours above 99 keep all their digits.
     */
    private String formatTime(int time, boolean hour) {
        int hh = time / 60 / 60;
        String strHH = hh > 9 ? hh + "" : "0" + hh;
        int mm = time / 60 % 60;
        String strMM = mm > 9 ? mm + "" : "0" + mm;
        int ss = time % 60;
        String strSS = ss > 9 ? ss + "" : "0" + ss;
        if (hour) {
            return strHH + ":" + strMM + ":" + strSS;
        } else {
            return strMM + ":" + strSS;
        }
    }

    /**
     * 录音管理文件结果监听器
     *
     * @param resultListener 回调
     */
    public void setResultListener(RecordMResultListener resultListener) {
        // Files reach the caller only while this is set. onDestroyView clears it, so a recreated
        // view needs it set again.
        this.resultListener = resultListener;
    }
}
