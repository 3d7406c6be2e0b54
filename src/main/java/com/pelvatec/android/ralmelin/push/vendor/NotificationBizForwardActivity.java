/*
 * Handles an opened push notification by routing its payload. When the activity stack holds any
 * activity, the payload goes straight to Router. Otherwise it is put in a Bundle under key "str"
 * for the splash screen that LoginAction starts. This forwarding activity finishes itself in every
 * case, including a null notification.
 */
package com.pelvatec.android.ralmelin.push.vendor;

import android.content.Intent;
import android.os.Bundle;

import com.smart.android.fpush.kit.Notification;
import com.smart.android.fpush.kit.NotificationForwardActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.ralmelin.android.login.LoginAction;
import com.pelvatec.android.router.core.Router;

public final class NotificationBizForwardActivity extends NotificationForwardActivity {
    @Override
    protected void onNotificationReceived(Intent intent, Notification notification) {
        Logger.info("接收到推动，启动转发activity");
        if (notification != null) {
            Logger.info(notification.toString());
            // 如果当前存在有activity
            if (ActivityStackManager.getInstance().getActivityCount() > 0) {
                Router.open(this, notification.getPayload());
            } else {
                Bundle data = new Bundle();
                data.putString("str", notification.getPayload());
                LoginAction.startSplash(this, data);
            }

        }
        finish();
    }
}
