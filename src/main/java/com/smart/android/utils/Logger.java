package com.smart.android.utils;

import android.util.Log;

/**
 * The apps' log: debug-level messages are written only when debug logging is on (Utils.init),
 * errors always. d/debug/log/i/info and e/error are the names the callers use.
 */
public class Logger {

    private static final String TAG = "SmartLogger";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }
}
