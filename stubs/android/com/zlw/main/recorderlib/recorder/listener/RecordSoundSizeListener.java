// Stand-in for ZlwAudioRecorder's RecordSoundSizeListener (ZlwAudioRecorder is not served): the
// loudness of the sound being recorded, in decibels.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
