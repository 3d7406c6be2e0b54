/*
 * Receives callbacks from the push SDK. A new client id starts an MCidUploadTask on its own
 * thread. A pass-through message is read as JSON into a Notify and shown as a high-priority system
 * notification. Tapping that notification broadcasts to NotificationReceiver, with the route if
 * the message allows a jump and an empty string if not. On Android O and later, the channel with
 * id "1" is created before the notification is posted. The other callbacks do nothing.
 */
package com.cybelio.android.vendor.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.cybelio.android.R;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.android.pushlib.Notify;
import com.smart.android.utils.Logger;
import com.talverio.android.user.GlobalInfo;

import java.util.Random;

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // Each new client id starts a fresh thread, so the upload runs off the thread that called
        // this method.
        Thread thread = new Thread(new MCidUploadTask(clientid));
        thread.start();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A missing or empty payload is dropped before any logging or parsing.
        if (msg.getPayload() == null || msg.getPayload().length == 0) {
            return;
        }
        Logger.d("透传===>>>" + new String(msg.getPayload()));
        // Messages that arrive while logged out are logged and then dropped without a
        // notification.
        if (!GlobalInfo.getInstance().isLoggedIn()) {
            return;
        }
        String text = new String(msg.getPayload());
        Logger.d("notify=" + text);
        Notify notify;
        // A payload that Gson cannot read as a Notify is dropped silently.
        try {
            notify = new Gson().fromJson(text, Notify.class);
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(context, NotificationReceiver.class);
        // An empty route tells NotificationReceiver there is nothing to open.
        intent.putExtra("str", notify.isCanJump() ? notify.getUrl() : "");
        // A random id keeps earlier notifications and their routes from being replaced by new ones.
        // Two messages could still draw the same id, and then the later one replaces the first.
        int requestCode = (new Random()).nextInt();
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent. That is
        // why the request code has to differ between messages.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Channel "1" here must match channelId below, or the notification has no channel on
        // Android O and later.
        Notification notification = new NotificationCompat.Builder(context, "1")
                .setContentIntent(pendingIntent)
                .setContentTitle(notify.getTitle())
                .setContentText(notify.getContent())
                .setAutoCancel(true)
                .setShowWhen(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.push))
                .setSmallIcon(R.drawable.push_small)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true).build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // This runs for every message. Creating a channel that already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1";
            String channel = getResources().getString(R.string.app_name);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channel, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The random request code also serves as the notification id, so each message gets its own
        // entry unless two draws collide.
        notificationManager.notify(requestCode, notification);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
