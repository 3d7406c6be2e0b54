/*
 * Keeps one shared Frame and a weak reference to an application Context, which the storage helpers
 * read through getContext. init must succeed with a non-null Context before getContext returns
 * anything.
 */
package com.talverio.android.frame;

import android.content.Context;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public final class Frame {
    private static Frame instance;


    private static WeakReference<Context> contextRef;
    private boolean initialized = false;

    private Frame() {

    }

    public static synchronized Frame getInstance() {
        if (instance == null) {
            instance = new Frame();
        } else if (!instance.initialized && contextRef != null) {
            instance.init(contextRef.get());
        }
        return instance;
    }

    @Nullable
    public Context getContext() {
        // Null before a successful init, and once the context has been garbage-collected.
        WeakReference<Context> ref = contextRef;
        return ref != null ? ref.get() : null;
    }

    private void setContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
    }

    /**
     * Only the first successful call stores a context; later calls return true without replacing
     * it, and a null context returns false and leaves the object uninitialized.
     */
    public synchronized boolean init(Context context) {
        if (initialized) {
            return true;
        }
        if (context == null) {
            return false;
        }
        initialized = true;
        setContext(context);
        return true;
    }
}
