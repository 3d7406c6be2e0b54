/*
 * Counts started activities through the application's lifecycle callbacks. The move from zero to
 * one started activity is reported as onFront, and the move from one to zero as onBack. register
 * must come before any activity starts, or the count misses those already started.
 */
package com.smart.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the listener when the app comes to the foreground (first activity started) and goes to
 * the background (last activity stopped).
 */
public class AppFrontBackHelper {

    private OnAppStatusListener listener;
    /**
     * Activities started but not yet stopped. Going from A to B starts B before stopping A, so the
     * count goes 1, 2, 1 and never reaches 0, and no back/front pair fires.
     */
    private int started;

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unRegister(Application application) {
        // The listener is kept and the count is not reset, so a later register continues from the
        // old count.
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            started++;
            if (started == 1 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
            if (started == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
