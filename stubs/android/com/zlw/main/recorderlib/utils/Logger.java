// Stand-in for ZlwAudioRecorder's Logger (ZlwAudioRecorder is not served): formatted log lines.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public class Logger {

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
