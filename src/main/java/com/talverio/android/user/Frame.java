/*
 * Process-wide singleton that keeps a Context in a static WeakReference, so holding it does not
 * stop the Context from being collected. init accepts the first non-null Context, marks the
 * instance initialized and returns true on any later call. getContext returns null before init or
 * after the Context is collected.
 */
package com.talverio.android.user;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class Frame {
    private static WeakReference<Context> contextRef;

    private static Frame instance;

    private boolean initialized;

    private Frame() {
    }

    public static synchronized Frame getInstance() {
        if (instance == null) {
            instance = new Frame();
        } else if (!instance.initialized) {
            if (contextRef != null) {
                instance.init(contextRef.get());
            }
        }
        return instance;
    }

    public Context getContext() {
        WeakReference<Context> ref = contextRef;
        return ref != null ? ref.get() : null;
    }

    public synchronized boolean init(Context context) {
        if (initialized) {
            return true;
        }

        // A null context leaves the flag false, so a later call can still succeed.
        if (context == null) {
            return false;
        }

        initialized = true;

        storeContext(context);

        return true;
    }

    private void storeContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
    }
}
