/*
 * Static pass-through to ARouter, so callers can initialise routing, enable its debug mode and
 * logging, and reach its singleton without using ARouter directly; @Keep stops code shrinking from
 * stripping the class.
 */
package com.smart.android.router;

import android.app.Application;
import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;

@Keep
public class SmartRouter {

    public static void openDebug() {
        ARouter.openDebug();
    }

    public static void openLog() {
        ARouter.openLog();
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    public static ARouter getInstance() {
        return ARouter.getInstance();
    }
}
