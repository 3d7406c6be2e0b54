package com.smart.android.fpush.dispatcher;

import android.content.Context;
import android.content.Intent;

import com.smart.android.fpush.bean.PushToken;

/**
 * Sends the event as a broadcast limited to this app's package.
 */
public class DefaultPushDispatcherImpl implements IPushDispatcher {

    @Override
    public void dispatch(Context context, String action, PushToken pushToken) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.smart.fpush.push_token", pushToken);
        context.sendBroadcast(intent);
    }
}
