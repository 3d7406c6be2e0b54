package com.smart.android.open;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

public class OpenHelper {

    public static void configureWeixin(String appId, String appSecret) {
        // Registers the WeChat credentials with the Umeng PlatformConfig.
        PlatformConfig.setWeixin(appId, appSecret);
    }

    /**
     * The context must be an Activity, because share casts it to one.
     */
    public static void showShareDialog(Context context, SinglePlatformShare.Resource value) {
        new ActionSharePopupDialog(context, value).show();

    }
}
