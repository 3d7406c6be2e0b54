package com.smart.android.fpush.dispatcher;

import android.content.Context;
import android.content.Intent;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.kit.FPushReceiver;

/**
 * From Android 8 (API 26) a receiver declared in the manifest gets no implicit broadcast, so the
 * event goes to the app's receiver class by name.
 */
public class Android26PushDispatcherImpl implements IPushDispatcher {

    private final Context appContext;
    private final Class<? extends FPushReceiver> receiverClass;

    public Android26PushDispatcherImpl(Context context, Class<? extends FPushReceiver> receiverClass) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.receiverClass = receiverClass;
    }

    @Override
    public void dispatch(Context context, String action, PushToken pushToken) {
        Intent intent = new Intent(action);
        intent.setClass(appContext, receiverClass);
        intent.putExtra("com.smart.fpush.push_token", pushToken);
        appContext.sendBroadcast(intent);
    }
}
