// Stand-in for the UMeng share SDK's PlatformConfig (com.umeng.umsdk:share-core, not served): the
// WeChat app keys the share/sign-in vendor would use. It keeps what it was given and sends nothing.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
