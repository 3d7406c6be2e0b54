// Stand-in for ZlwAudioRecorder's RecordConfig (com.github.zhaolewei:ZlwAudioRecorder is not
// served; an audio recorder): the output formats and their file extensions.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    public enum RecordFormat {
        MP3(".mp3"),
        WAV(".wav"),
        PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
