package com.talverio.android.user.net.retrofit;

import android.text.TextUtils;

import com.talverio.android.user.net.HttpHeader;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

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
        Request.Builder builder = chain.request().newBuilder();
        Set<Map.Entry<String, String>> entrySet = HttpHeader.getHeaders().entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            builder.header(entry.getKey(), value);
        }
        return chain.proceed(builder.build());
    }
}
