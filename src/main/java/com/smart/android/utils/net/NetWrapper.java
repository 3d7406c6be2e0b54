package com.smart.android.utils.net;

import android.content.Context;

/**
 * The names the staff modules use for NetworkUtils.
 */
public final class NetWrapper {

    private NetWrapper() {
    }

    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
