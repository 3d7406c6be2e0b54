/*
 * Receives push tokens from the push kit, lets the superclass handle each one first, then passes
 * it to PushTransactionService for upload.
 */
package com.pelvatec.android.ralmelin.push.vendor;

import android.content.Context;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.kit.FPushReceiver;

public class PushTokenReceiver extends FPushReceiver {
    @Override
    public void onReceivePushToken(Context context, PushToken token) {
        super.onReceivePushToken(context, token);
        PushTransactionService.startWithToken(context, token);
    }
}
