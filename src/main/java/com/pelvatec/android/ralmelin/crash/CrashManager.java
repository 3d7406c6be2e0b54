/*
 * Captures device and app details, then makes an ExceptionHandler that wraps the previous default
 * handler the process-wide uncaught-exception handler; a later call that finds one already
 * installed leaves the handler as it is.
 */
package com.pelvatec.android.ralmelin.crash;

import android.content.Context;

/**
 * 应用异常崩溃管理器
 */
public final class CrashManager {

    public static void install(Context context) {
        CrashManagerConstants.collectDeviceInfo(context);
        Thread.UncaughtExceptionHandler originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        if (!(originalExceptionHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(context, originalExceptionHandler));

        }
    }
}
