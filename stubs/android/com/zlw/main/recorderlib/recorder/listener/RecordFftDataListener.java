// Stand-in for ZlwAudioRecorder's RecordFftDataListener (ZlwAudioRecorder is not served): wave data
// of the sound being recorded, for drawing.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
