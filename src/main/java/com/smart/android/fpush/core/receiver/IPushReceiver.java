package com.smart.android.fpush.core.receiver;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;

/**
 * What a push receiver is told by the push framework.
 */
public interface IPushReceiver {

    void onReceivePushToken(Context context, PushToken pushToken);
}
