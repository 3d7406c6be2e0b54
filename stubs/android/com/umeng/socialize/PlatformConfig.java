// Stand-in for the UMeng share SDK (com.umeng.socialize, not served): the platform keys the app
// registers. It keeps what it was given; no vendor SDK is behind it.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String weixinSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }
}
