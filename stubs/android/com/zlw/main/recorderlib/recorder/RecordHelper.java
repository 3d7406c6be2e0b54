// Stand-in for ZlwAudioRecorder's RecordHelper (ZlwAudioRecorder is not served; an audio recorder):
// the recorder's states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSE,
        STOP,
        FINISH
    }
}
