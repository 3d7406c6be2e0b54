/*
 * Builds the header map for a request, reading login state, language and time zone fresh on each
 * call. Two parallel arrays are paired by index into a HashMap sized to the key count.
 */
package com.talverio.android.user.net;

import android.os.Build;

import com.talverio.android.user.Frame;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.storage.AppData;
import com.talverio.android.user.util.InternationalExtKt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpHeader {
    public static Map<String, String> getHeaders() {
        // Keys and values must stay the same length and order, because key i gets value i. So root
        // carries the organize id, organize carries the selected id, and accesscode carries the
        // organize name.
        String[] headInfoKeys = {"devicetoken", "user-agent", "deviceinfo", "osversion", "randomseed", "appversion", "apptype", "clienttype", "accesstoken", "root", "organize", "accesscode"
                , "Accept-Language", "timezone"};
        GlobalInfo globalInfo = GlobalInfo.getInstance();
        String appVersion = globalInfo.getAppData().getVersionName();
        String appType = globalInfo.getAppData().getAppType();
        // user-agent is a JSON string of app and device data. randomseed is the first 16 hex
        // characters of a new random UUID with the dashes removed, so it differs on every call.
        // The three login-dependent values are empty strings when the user is not logged in.
        String[] headInfoVales = {
                AppData.instance.getDeviceId(),
                String.format("{\"appName\":\"%s\",\"appVersion\":\"%s\",\"systemName\":\"Android\",\"deviceVersion\":\"%s %s\",\"systemVersion\":\"%s\"}", appType, appVersion, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE),
                Build.MANUFACTURER + " " + Build.MODEL,
                Build.VERSION.RELEASE, UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16), appVersion, appType, "102",
                globalInfo.isLoggedIn() ? globalInfo.getAccessToken() : "",
                globalInfo.isLoggedIn() ? String.valueOf(globalInfo.getOrganizeId()) : "",
                globalInfo.isLoggedIn() ? String.valueOf(globalInfo.loadSelectedId()) : "",
                globalInfo.getOrganizeName(),
                InternationalExtKt.getLanguage(Frame.getInstance().getContext()), //国际化
                InternationalExtKt.getTimeZoneOffset() + ""
        };
        Map<String, String> headMap = new HashMap<>(headInfoKeys.length);
        for (int i = 0, len = headInfoKeys.length; i < len; i++) {
            headMap.put(headInfoKeys[i], headInfoVales[i]);
        }
        return headMap;
    }
}
