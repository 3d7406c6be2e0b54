package com.smart.android.fpush.utils;

import android.util.Log;

/**
 * The push framework's log: one logger per tag, one level for all (0 logs everything, 3 only
 * warnings and errors).
 */
public final class FlashPushLogger {

    private static final int DEBUG = 0;
    private static final int INFO = 1;

    private static volatile int level = DEBUG;

    private final String tag;

    private FlashPushLogger(String tag) {
        this.tag = tag;
    }

    public static FlashPushLogger getLogger(String tag) {
        return new FlashPushLogger(tag);
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public void info(String message, Object... args) {
        if (level <= INFO) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(arg);
            }
            Log.i(tag, sb.toString());
        }
    }
}
