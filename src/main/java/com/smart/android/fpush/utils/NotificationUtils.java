/*
 * Registers the channel that pushed notifications are posted to, and does nothing on devices that
 * predate channels.
 */
package com.smart.android.fpush.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationUtils {

    private NotificationUtils() {
    }

    /** Creates the notification channel pushed messages are shown in (Android 8 and later). */
    public static void createChannel(Context context, String channelId, String channelName) {
        // Channels exist only from API 26, so older devices return here before any channel class
        // is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the service is unavailable, no channel is created and no error is raised.
        if (manager != null) {
            manager.createNotificationChannel(
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
