package com.smart.android.fpush.platform;

import android.content.Context;

import com.smart.android.fpush.store.Initializer;

/**
 * Chooses the push platform for this device and makes its initializer.
 */
public interface PushSupport {

    Initializer createInitializer(Context appContext);
}
