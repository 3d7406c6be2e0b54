/*
 * Holds static settings shared across the socket library. configure supplies the username, host
 * and service name read by SmackManager and the debug flag read by Logger. It must run before
 * startSmackService, because the service's onCreate builds the connection from these values. The
 * ready flag gates login, both in SmackService and on each reconnect tick.
 */
package com.smart.android.socketlib;

import android.content.Context;
import android.content.Intent;

public class SmackConfigManager {

    protected static boolean debugEnabled = false;

    protected static String username;// 用户名

    protected static String host;

    protected static String serviceName;

    private static boolean ready;// 是否准备好，只有在ready=true的时候Service才会重练

    public static void configure(String username, String host, String serviceName,
                                 boolean debugEnabled) {
        SmackConfigManager.debugEnabled = debugEnabled;
        SmackConfigManager.username = username;
        SmackConfigManager.host = host;
        SmackConfigManager.serviceName = serviceName;
    }

    public static void startSmackService(Context context) {
        context.startService(new Intent(context, SmackService.class));
    }

    /**
     * Stopping the service leads to SmackManager.disconnect in its onDestroy.
     */
    public static void stopSmackService(Context context) {
        context.stopService(new Intent(context, SmackService.class));
    }

    public static void checkConnected() {
        SmackManager.getInstance().checkConnected();
    }

    public static void setReady(boolean ready) {
        SmackConfigManager.ready = ready;
    }

    public static boolean isReady() {
        return ready;
    }
}
