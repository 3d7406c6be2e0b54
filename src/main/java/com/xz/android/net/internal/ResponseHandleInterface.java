package com.xz.android.net.internal;

import okhttp3.Callback;

/**
 * The handler of one request: told when it starts and stops, and of its outcome.
 */
public interface ResponseHandleInterface extends Callback {
    void onStart();

    void onStop();
}
