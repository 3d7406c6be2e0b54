/*
 * Initializes the HMS agent, connects to it and requests a push token, retrying both steps with
 * growing sleeps. A failed connect sleeps 2 s per connect attempt so far and then connects again.
 * A successful connect requests a token, and failed token results retry on their own counter. The
 * sleeps block whichever thread delivers the callback.
 */
package com.smart.android.fpush.huawei;

import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.smart.android.fpush.store.Initializer;

/**
 * 初始化华为Push SDK
 */

public class FPushHuaWeiInitializer extends Initializer implements ConnectHandler, GetTokenHandler {
    /**
     * 连接次数，超过5次后不再重试
     */
    private int connectAttempts;
    /**
     * 请求token的次数，用于计算重试间隔
     */
    private int tokenAttempts;

    @Override
    public void initialize(Context appContext) {
        super.initialize(appContext);

        // 华为推送初始化
        HMSAgent.init((Application) appContext.getApplicationContext());
    }

    @Override
    public void connect() {
        connectAttempts++;

        HMSAgent.connect(null, this);
    }

    @Override
    public void onConnect(int rst) {
        // 0 is taken as success; any other code counts as a failed connect.
        if (rst == 0) {
            tokenAttempts++;

            HMSAgent.Push.getToken(this);
        } else {
            if (connectAttempts > 5) {
                return;
            }

            try {
                // For example, the third failed attempt waits 6000 ms. Once the sixth attempt
                // fails, the check above stops retrying.
                Thread.sleep(connectAttempts * 2 * 1000);
            } catch (InterruptedException e) {
                // An interrupt ends the retries.
                return;
            }

            connect();

        }
    }

    @Override
    public void onResult(int rtnCode) {
        // tokenAttempts also grows with each retry here, so the delay grows across these retries:
        // 2 s, 4 s, up to 10 s after one successful connect.
        if (rtnCode != 0) {
            if (tokenAttempts > 5) {
                return;
            }

            try {
                Thread.sleep(tokenAttempts * 2 * 1000);
            } catch (InterruptedException e) {
                return;
            }

            tokenAttempts++;
            HMSAgent.Push.getToken(this);
        }
    }
}
