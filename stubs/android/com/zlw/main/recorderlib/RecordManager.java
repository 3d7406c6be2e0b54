// Stand-in for ZlwAudioRecorder's RecordManager (com.github.zhaolewei:ZlwAudioRecorder is not
// served; an audio recorder). It records the microphone with android.media.MediaRecorder into
// "<record dir>/record_<time><extension>". The platform has no MP3 encoder, so every format is
// recorded as AAC in an MPEG-4 file (players read it by its content, whatever the extension).
// Pausing and resuming use MediaRecorder's own pause and resume. While recording, the loudness is
// reported ten times a second: as sound size in dB, and as wave data (the last 128 levels).
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static volatile RecordManager instance;

    private Application context;
    private String recordDir;
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.WAV;
    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordFftDataListener fftDataListener;
    private RecordResultListener resultListener;
    private MediaRecorder recorder;
    private File recordFile;
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final byte[] waveWindow = new byte[128];

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (recorder == null || state != RecordHelper.RecordState.RECORDING) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            if (soundSizeListener != null) {
                soundSizeListener.onSoundSize(amplitude > 0 ? (int) (20 * Math.log10(amplitude)) : 0);
            }
            // The library fills this from an FFT of the recorded samples. This stub sends a
            // sliding window of peak amplitudes scaled to 0..127 instead, adding one new value per
            // 100 ms tick.
            if (fftDataListener != null) {
                System.arraycopy(waveWindow, 1, waveWindow, 0, waveWindow.length - 1);
                waveWindow[waveWindow.length - 1] = (byte) (amplitude * 127 / 32767);
                fftDataListener.onFftData(waveWindow.clone());
            }
            handler.postDelayed(this, 100);
        }
    };

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * The showLog switch is ignored here, while in the library it turns on the recorder's log
     * output.
     */
    public void init(Application application, boolean showLog) {
        this.context = application;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        this.soundSizeListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.fftDataListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public void start() {
        if (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE) {
            return;
        }
        String dir = recordDir;
        if (dir == null && context != null) {
            dir = context.getCacheDir().getAbsolutePath();
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            notifyError("cannot create " + dir);
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        recordFile = new File(folder, name + format.getExtension());
        // The library records raw PCM through AudioRecord and writes WAV, PCM or MP3 itself,
        // whereas this stub leaves capture and encoding to MediaRecorder.
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            notifyError(String.valueOf(e.getMessage()));
            return;
        }
        changeState(RecordHelper.RecordState.RECORDING);
        handler.post(levelTask);
    }

    public void pause() {
        if (recorder != null && state == RecordHelper.RecordState.RECORDING) {
            recorder.pause();
            changeState(RecordHelper.RecordState.PAUSE);
        }
    }

    public void resume() {
        if (recorder != null && state == RecordHelper.RecordState.PAUSE) {
            recorder.resume();
            changeState(RecordHelper.RecordState.RECORDING);
            handler.post(levelTask);
        }
    }

    /**
     * Ends the recording; the result listener gets the file.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        boolean finished = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            finished = false;
        }
        releaseRecorder();
        changeState(RecordHelper.RecordState.STOP);
        if (finished) {
            changeState(RecordHelper.RecordState.FINISH);
            if (resultListener != null) {
                resultListener.onResult(recordFile);
            }
        } else {
            notifyError("recording too short");
        }
        changeState(RecordHelper.RecordState.IDLE);
    }

    private void releaseRecorder() {
        handler.removeCallbacks(levelTask);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void changeState(RecordHelper.RecordState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }

    private void notifyError(String error) {
        if (stateListener != null) {
            stateListener.onError(error);
        }
    }
}
