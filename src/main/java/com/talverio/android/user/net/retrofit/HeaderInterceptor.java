/*
 * OkHttp interceptor that copies HttpHeader's current headers onto each outgoing request before
 * passing it down the chain.
 */
package com.talverio.android.user.net.retrofit;

import android.text.TextUtils;

import com.talverio.android.user.net.HttpHeader;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HeaderInterceptor
 * <p>
 * 添加header头
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder headers = request.headers().newBuilder();
        // Headers are rebuilt for each request, so every call gets a new randomseed and current
        // login values.
        Set<Map.Entry<String, String>> entrySet = HttpHeader.getHeaders().entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String value = entry.getValue();
            // An empty value is skipped, so a header the request already has under that name stays
            // in place.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Sent as is: a non-ASCII value, such as a device model, must not throw.
            headers.removeAll(entry.getKey());
            headers.addUnsafeNonAscii(entry.getKey(), value);
        }
        return chain.proceed(request.newBuilder().headers(headers.build()).build());
    }
}
