package com.smart.android.net;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The shared Gson and the network checks and fallback envelopes of the HTTP clients.
 */
public class NetUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * The envelope parsed when a request failed without a response: a failure with the default
     * network-error message.
     */
    public static String getEmptyResponse() {
        return "{\"code\":-1,\"status\":\"fail\",\"message\":\"网络错误，请稍后重试\"}";
    }

    /**
     * The envelope answered instead of a request refused because a system proxy is set.
     */
    public static StdResponse<Void> getProxyForbiddenResponse() {
        return GSON.fromJson("{\"code\":-1,\"status\":\"fail\",\"message\":\"访问异常，使用了代理\"}",
                new com.google.gson.reflect.TypeToken<StdResponse<Void>>() {
                }.getType());
    }

    /**
     * @return true when the system has an HTTP proxy set
     */
    public static boolean isProxyEnabled() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isProxyForbidden() {
        return isProxyEnabled();
    }
}
