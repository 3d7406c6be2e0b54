/*
 * Writes Android log lines under the "socketlib" tag only while SmackConfigManager.debugEnabled is
 * true, prefixing each message with the calling location.
 */
package com.smart.android.socketlib;

import android.util.Log;

public class Logger {
    public static void info(String info) {
        if (SmackConfigManager.debugEnabled) {
            Log.i("socketlib", buildLogMessage(info));
        }
    }

    public static void error(String info) {
        if (SmackConfigManager.debugEnabled) {
            Log.e("socketlib", buildLogMessage(info));
        }
    }

    protected static String buildLogMessage(String info) {
        // Frame 0 is buildLogMessage and frame 1 is info or error, so frame 2 is the code that
        // called the logger. The result looks like "Cls.method(File.java:42)", followed directly
        // by the message with no separator.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return new StringBuilder().append(caller.getClassName()).append(".").append(
                caller.getMethodName()).append("(").append(caller.getFileName()).append(":").append(
                caller.getLineNumber()).append(")").append(info).toString();
    }

}
