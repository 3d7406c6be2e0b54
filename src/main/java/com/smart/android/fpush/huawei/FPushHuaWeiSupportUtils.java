/*
 * Treats HMS push as usable only when the manifest has a non-empty HMS app id meta-data value and
 * the ROM is identified as "emui".
 */
package com.smart.android.fpush.huawei;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.fpush.utils.FlashPushUtils;
import com.smart.android.fpush.utils.RomUtils;

/**
 * 华为支持判断
 */

public class FPushHuaWeiSupportUtils {

    public static boolean isHuaWeiSupported(Context context) {
        String appId = FlashPushUtils.getMetaData(context, "com.huawei.hms.client.appid");
        return !TextUtils.isEmpty(appId) && "emui".equals(RomUtils.getRomInfo().getName());
    }
}
