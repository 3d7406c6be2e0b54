/*
 * Android service that runs the socket connection. onCreate builds it through the SmackManager
 * singleton, and each start command connects and logs in on a background thread. Received messages
 * are posted to EventBus as sticky events, and onDestroy disconnects.
 */
package com.smart.android.socketlib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.chat.Chat;

public class SmackService extends Service implements SmackManager.OnMessageReceivedLisener {
    private SmackManager smackManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connecting and registering the listener happen straight away, but login waits,
                // polling every 2 s, until SmackConfigManager reports ready.
                smackManager.connect();
                smackManager.setMessageListener(SmackService.this);
                // 这里主要是确保在准备好resource/password后才进行登陆
                while (!SmackConfigManager.isReady()) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                smackManager.login();
            }
        }).start();

        return START_NOT_STICKY;// 不自动重新启动
    }

    @Override
    public void onCreate() {
        super.onCreate();
        smackManager = SmackManager.getInstance();
        smackManager.initConnection();
    }

    @Override
    public void onMessageReceived(Chat chat, SmackMessage message) {
        if (message == null) return;
        // Posted sticky so that subscribers registering later still receive the latest message.
        EventBus.getDefault().postSticky(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmackManager.getInstance().disconnect();
    }
}
