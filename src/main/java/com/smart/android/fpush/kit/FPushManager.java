/*
 * Entry point that sets up push only when shouldInitPush allows it. It creates a notification
 * channel and installs an Android26PushDispatcherImpl aimed at the given receiver class. It then
 * initializes _FlashPush with One2OnePushSupport and connects.
 */
package com.smart.android.fpush.kit;

import android.content.Context;

import com.smart.android.fpush._FlashPush;
import com.smart.android.fpush.dispatcher.Android26PushDispatcherImpl;
import com.smart.android.fpush.utils.FlashPushLogger;
import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.NotificationUtils;

/**
 * Push管理者
 */

public final class FPushManager {

    public static void init(Context context, Class<? extends FPushReceiver> fPushReceiverClass) {
        if (!FlashPushUtils.shouldInitPush(context)) {
            return;
        }

        NotificationUtils.createChannel(context, "日常消息", "日常消息");

        _FlashPush _flashPush = _FlashPush.getInstance();
        // Set before init, so init keeps this dispatcher instead of creating the default.
        _flashPush.setDispatcher(new Android26PushDispatcherImpl(context, fPushReceiverClass));
        _flashPush.init(context, new One2OnePushSupport());

        _flashPush.connect();
    }

    public static void setDebug(boolean flag) {
        // Debug maps to level 0, otherwise level 3.
        FlashPushLogger.setLevel(flag ? 0 : 3);
    }
}
