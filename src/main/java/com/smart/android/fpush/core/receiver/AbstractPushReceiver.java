/*
 * Broadcast receiver for the push-token action. It reads the PushToken extra and saves its token
 * string through the _FlashPush singleton; other actions are ignored.
 */
package com.smart.android.fpush.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.utils.FlashPushLogger;

public class AbstractPushReceiver extends BroadcastReceiver implements IPushReceiver {

    private static final FlashPushLogger LOG = FlashPushLogger.getLogger(AbstractPushReceiver.class.getName());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // The action string matches the one _FlashPush.sendPushToken dispatches under.
        if ("com.smart.android.fpush.action.RECEIVE_PUSH_TOKEN".equals(action)) {
            onReceivePushToken(context, intent.getParcelableExtra("com.smart.fpush.push_token"));
        }
    }

    @Override
    public void onReceivePushToken(Context context, PushToken pushToken) {
        LOG.info("receive push token=", pushToken);

        // The intent must carry the PushToken extra, since pushToken is dereferenced here.
        _FlashPush.getInstance().saveToken(context, pushToken.getToken());
    }
}
