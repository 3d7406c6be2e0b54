/*
 * Provides Retrofit instances for the app's hosts. Each one runs on a copy of XZNetClient's
 * OkHttpClient with the header, proxy and validation interceptors added. The base-host instance is
 * created once and held strongly. Instances for named hosts are cached by host name through weak
 * references and rebuilt after they are collected.
 */
package com.talverio.android.user.net.retrofit;

import android.text.TextUtils;

import com.smart.android.host.HostSdk;
import com.talverio.android.user.net.XZNetClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZHRetrofit {
    private static volatile Retrofit instance;
    /**
     * Values are weak, so a host's Retrofit lives only while some caller holds it. The key stays
     * in the map even after its value is cleared.
     */
    private static volatile ConcurrentHashMap<String, WeakReference<Retrofit>> retrofitCache = new ConcurrentHashMap<>();

    public static Retrofit getDefaultRetrofit() {
        if (instance == null) {
            synchronized (ZHRetrofit.class) {
                // Checked again inside the lock so that two threads passing the first check
                // together create only one instance.
                if (instance == null) {
                    instance = createRetrofit(null);
                }
            }
        }
        return instance;
    }

    private synchronized static Retrofit createRetrofit(String host) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        String url;
        // A null or empty host means the base host.
        if (TextUtils.isEmpty(host)) {
            url = HostSdk.instance.getBaseHost();
        } else {
            url = HostSdk.instance.getHost(host);
        }
        String endsWith = "/";
        // Retrofit requires a base URL that ends in a slash, so a base ending in /v1 becomes /v1/.
        if (!url.endsWith(endsWith)) {
            url = url + endsWith;
        }
        retrofitBuilder.baseUrl(url);
        // newBuilder starts from the shared client's settings, so the interceptors added here do
        // not affect XZNetClient's own client.
        OkHttpClient.Builder okHttpClientBuilder = XZNetClient.getInstance().getOkHttpClient().newBuilder();
        // Added in this order, the interceptors run header, then proxy, then validation on the way
        // out. When ProxyInterceptor answers by itself, ValidationInterceptor never sees that
        // response.
        okHttpClientBuilder.addInterceptor(new HeaderInterceptor());
        okHttpClientBuilder.addInterceptor(new ProxyInterceptor());
        okHttpClientBuilder.addInterceptor(new ValidationInterceptor());
        retrofitBuilder.client(okHttpClientBuilder.build());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        return retrofitBuilder.build();
    }

    public static Retrofit getRetrofit(String host) {
        // host must not be null, because ConcurrentHashMap.get throws on a null key; the base host
        // goes through getDefaultRetrofit instead.
        WeakReference<Retrofit> retrofitWeakReference = retrofitCache.get(host);
        // the cached instance may already have been garbage collected
        Retrofit retrofit = retrofitWeakReference == null ? null : retrofitWeakReference.get();
        if (retrofit == null) {
            synchronized (ZHRetrofit.class) {
                // Checked again under the lock so that callers racing here share one new instance.
                retrofitWeakReference = retrofitCache.get(host);
                retrofit = retrofitWeakReference == null ? null : retrofitWeakReference.get();
                if (retrofit == null) {
                    retrofit = createRetrofit(host);
                    retrofitCache.put(host, new WeakReference<>(retrofit));
                }
            }
        }
        return retrofit;
    }
}
