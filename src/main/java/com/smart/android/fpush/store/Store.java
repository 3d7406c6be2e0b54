package com.smart.android.fpush.store;

import android.content.Context;

/**
 * Keeps the device's push token.
 */
public interface Store {

    void saveToken(Context context, String token);
}
