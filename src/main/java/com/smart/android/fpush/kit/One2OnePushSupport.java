package com.smart.android.fpush.kit;

import android.content.Context;

import com.smart.android.fpush.huawei.FPushHuaWeiInitializer;
import com.smart.android.fpush.huawei.FPushHuaWeiSupportUtils;
import com.smart.android.fpush.platform.PushSupport;
import com.smart.android.fpush.store.Initializer;

/**
 * One device, one push platform: Huawei push on an EMUI device set up for it; on any other device
 * no platform is connected.
 */
final class One2OnePushSupport implements PushSupport {

    @Override
    public Initializer createInitializer(Context appContext) {
        if (FPushHuaWeiSupportUtils.isHuaWeiSupported(appContext)) {
            return new FPushHuaWeiInitializer();
        }
        return new Initializer();
    }
}
