/*
 * Reads the active network from ConnectivityManager and maps it to a connected flag or to this
 * class's own type codes.
 */
package com.smart.android.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the network: connected or not, and its type (getNetworkType: 0 mobile, 1 wifi,
 * 2 other, -1 none).
 */
public final class NetworkUtils {

    /**
     * These are this class's own codes, though mobile and wifi equal ConnectivityManager's values
     * 0 and 1.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_OTHER = 2;

    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service or an active network is missing, which both public methods treat
        // as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is not connected, such as one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            // Any platform type other than mobile and wifi, such as ethernet, maps to TYPE_OTHER.
            default:
                return TYPE_OTHER;
        }
    }
}
