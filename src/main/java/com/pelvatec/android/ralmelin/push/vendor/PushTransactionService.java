/*
 * Runs push commands on the IntentService worker thread, chosen by the "command" extra. START_PUSH
 * initializes FPushManager with PushTokenReceiver, whose token callback returns through
 * startWithToken as START_UPLOAD_PUSH_TOKEN. That command uploads the token via RemoteDataSource.
 * The service is also its own network callback, retrying failed uploads with growing delays;
 * pushToken and retryCount hold the state across those retries.
 */
package com.pelvatec.android.ralmelin.push.vendor;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.smart.android.fpush.bean.PushToken;
import com.smart.android.fpush.kit.FPushManager;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.android.ralmelin.net.RemoteDataSource;

public class PushTransactionService extends IntentService implements INetCallBack<Object> {
    private static final int START_PUSH = 100;
    private static final int START_UPLOAD_PUSH_TOKEN = 101;
    private PushToken pushToken;
    /**
     * Counts failed uploads for this instance and is never reset, so the eleventh failure ends
     * retrying.
     */
    private int retryCount;

    public PushTransactionService() {
        super("fpush-service");
    }

    public static void start(Context context) {
        startCommand(context, START_PUSH, null);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without the extra falls back to START_PUSH and initializes push.
        int command = intent.getIntExtra("command", START_PUSH);
        if (command == START_UPLOAD_PUSH_TOKEN) {
            this.pushToken = intent.getParcelableExtra("pushToken");
            if (pushToken == null || TextUtils.isEmpty(pushToken.getToken())) {
                return;
            }
            RemoteDataSource.uploadPushToken(this, pushToken.getToken(), pushToken.getPlatform(), this);
        } else {
            FPushManager.init(getApplicationContext(), PushTokenReceiver.class);
        }
    }

    public static void startWithToken(Context context, PushToken pushToken) {
        startCommand(context, START_UPLOAD_PUSH_TOKEN, pushToken);
    }

    private static void startCommand(Context context, int command, PushToken pushToken) {
        Intent intent = new Intent(context, PushTransactionService.class);
        intent.putExtra("command", command);
        // For START_PUSH the token is null, and that branch never reads it.
        intent.putExtra("pushToken", pushToken);
        // From Android O, startService can throw IllegalStateException while the app is in the
        // background, so the call is wrapped and the failure is only printed; the command is then
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onResponse(ResponseData response, Object data) {
        if (!response.isSuccess()) {
            // The delay grows linearly: the first retry waits 2000 ms and the tenth waits 20000
            // ms.
            retryCount++;
            if (retryCount > 10) {
                return;
            }
            try {
                Thread.sleep(retryCount * 2000);
            } catch (InterruptedException e) {
                // An interrupt abandons the retry chain.
                return;
            }
            RemoteDataSource.uploadPushToken(this, pushToken.getToken(), pushToken.getPlatform(), this);
        }
    }
}
