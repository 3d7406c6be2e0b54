package com.cybelio.android.crash;

import android.app.Application;

/**
 * 崩溃日志管理: installs ExceptionHandler as the process's default handler, after filling the
 * app and device facts its log header prints.
 */
public final class CrashManager {

    public static void init(Application application) {
        CrashManagerConstants.load(application);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (!(previous instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(application, previous));
        }
    }
}
