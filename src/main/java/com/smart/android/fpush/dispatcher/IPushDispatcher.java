package com.smart.android.fpush.dispatcher;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;

/**
 * Hands a push event (an action and its token) on to the app's receiver.
 */
public interface IPushDispatcher {

    void dispatch(Context context, String action, PushToken pushToken);
}
