/*
 * Base class that builds and sends form POST requests through OkHttp. configure must run first: it
 * builds the OkHttpClient from a Builder and sets the base URL, logging and proxy policy. Every
 * request then goes through executeRequest, which takes headers from the subclass's getHeaders,
 * the body from RequestParams and the URL from a host, the platform segment and the relative path.
 * Results go to a ResponseHandleInterface made by the subclass's createResponseHandler, and the
 * Context passed in becomes the request tag that cancelRequests matches against.
 */
package com.xz.android.net.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.smart.android.host.HostSdk;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.net.TypeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseHttpClient {
    /**
     * Read once when the class loads; every request method except requestStdTyped passes it as the
     * path segment placed between host and relative URL.
     */
    private final static String platform = HostSdk.instance.getHost("platform");
    /**
     * Null until configure runs; executeRequest and cancelRequests use it directly, so configure
     * must come first.
     */
    private OkHttpClient okHttpClient;
    /**
     * 网络请求的前缀url
     */
    private String baseUrl;
    private boolean logEnabled = false;
    /**
     * 是否允许在系统代理下请求
     */
    private boolean useProxy = false;


    public BaseHttpClient(boolean debug) {
    }

    /**
     * Converts getHeaders into OkHttp Headers, skipping entries whose key or value is null or
     * empty; a null map yields empty headers.
     */
    private Headers buildHeaders() {
        Map<String, String> headers = getHeaders();
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            for (String key : headers.keySet()) {
                String header = headers.get(key);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(header)) {
                    continue;
                }
                // Sent as is: a non-ASCII value, such as a device model, must not throw.
                builder.addUnsafeNonAscii(key, header);
            }
        }

        return builder.build();
    }

    /**
     * 配置一些用需创建的OkHttpClient的参数
     *
     * @param configFile 参数配置
     */
    public void configure(Builder configFile) {
        // The OkHttpClient is built here, so Builder changes made after this call do not reach
        // this client.
        this.okHttpClient = configFile.build();
        baseUrl = configFile.baseUrl;
        logEnabled = configFile.logEnabled;
        useProxy = configFile.useProxy;
    }

    /**
     * @return http client
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 以标准的形式请求 StdResponse
     *
     * @param context  上下文
     * @param url      请求地址
     * @param params   参数
     * @param dataType StdResponse:<T extends StdResponse>的泛型T的真实类型
     * @param callback 回调
     */
    public final <T extends StdResponse<?>> void requestStd(Context context, String url, RequestParams params, Class<?> dataType,
                                                            INetStdCallback<T> callback) {
        // An empty host makes executeRequest use baseUrl instead of a hosts.json lookup.
        requestStdWithHost(context, "", url, params, dataType, callback);
    }

    /**
     * 以标准的形式请求 StdResponse
     *
     * @param context  上下文
     * @param host     在配置文件中hosts.json中保持和这个一致
     * @param url      请求地址
     * @param params   参数
     * @param dataType StdResponse:<T extends StdResponse>的泛型T的真实类型
     * @param callback 回调
     */
    public final <T extends StdResponse<?>> void requestStdWithHost(Context context, String host, String url, RequestParams params, Class<?> dataType,
                                                                    INetStdCallback<T> callback) {
        // The response type becomes StdResponse parameterized by dataType, e.g. dataType User
        // gives StdResponse<User> for Gson to parse into.
        requestStdTyped(context, platform, host, url, params, callback, StdResponse.class, dataType);
    }

    /**
     * 以标准的形式请求 StdResponse
     *
     * @param context 上下文
     * @param url     请求地址
     * @param params  参数
     * @param type    请求返回的声明的包裹泛型T的类的类型
     * @param ref     参数类型T的真实类型(Type数组)
     */
    public final <T extends StdResponse<?>> void requestStdTyped(Context context, String platform, String host, String url, RequestParams params, INetStdCallback<T> callback, Type type, Type... ref) {
        // Built once outside the parser so every parse reuses the same ParameterizedType.
        final ParameterizedType finalType = TypeUtil.parameterizedType(type, ref);
        // This path is always asynchronous and passes enabled as false.
        executeRequest(context, false, platform, host, url, params, new IParser<T>() {
            @Override
            public T parse(Gson gson, int code, Headers headers, String rawResult) {
                return gson.fromJson(rawResult, finalType);
            }
        }, callback, true);
    }

    /**
     * 执行请求
     *
     * @param context    上下文
     * @param isAsync    是不是异步请求
     * @param relativeUrl 请求url
     * @param params     参数
     * @param parser     解析器
     * @param back       回调
     */
    protected final Response executeRequest(Context context, boolean enabled, String platform, String host,
                                            String relativeUrl, RequestParams params,
                                            IParser parser, INetCallBack back, boolean isAsync) {
        // Both checks fail before any work: params supplies the body, and relativeUrl is appended
        // straight after platform, so it must begin with a slash; an empty relativeUrl is allowed.
        if (params == null) {
            throw new RuntimeException("Http params must be not null!");
        }
        if (!TextUtils.isEmpty(relativeUrl) && !relativeUrl.startsWith("/")) {
            throw new RuntimeException("relativeUrl must be start with /!");
        }

        //请求头
        Headers headers = buildHeaders();
        //普通参数（非文件）
        FormBody fb = params.formBody();
        //二进制文件
        MultipartBody.Builder mb = params.getMultipartBuilder();
        RequestBody body;
        // With file parts, the whole form body is added as one more part of the multipart body;
        // without them the plain form body is sent.
        if (mb != null) {
            mb.addPart(fb);
            body = mb.build();
        } else {
            body = fb;
        }
        //设置impl要请求的url
        if (TextUtils.isEmpty(baseUrl)) {
            // The base host is fetched once and kept in the field, so later requests skip this
            // lookup.
            baseUrl = HostSdk.instance.getBaseHost();
        }
        final String url;
        if (TextUtils.isEmpty(host)) {
            // The URL is a plain concatenation of host, platform and relativeUrl with no separator
            // added, so the slashes already in those values decide the result.
            url = baseUrl + platform + relativeUrl;
        } else {
            String hostValue = HostSdk.instance.getHost(host);
            if (TextUtils.isEmpty(hostValue)) {
                // A named host missing from hosts.json throws rather than falling back to baseUrl.
                throw new NullPointerException("请在./app/assets/hosts.json中配置[" + host + "]的域名");
            } else {
                url = hostValue + platform + relativeUrl;
            }
        }
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("请求url不能为空");
        }
        // Logs the URL, headers and form fields as name=value pairs joined by &; multipart file
        // parts are not logged.
        if (logEnabled) {//日志
            Log.i("tag-net", String.format("Http original url-> %s", url));
            Log.i("tag-net", "Http headers from local to server->\n" + headers.toString());
            StringBuilder paramData = new StringBuilder();
            for (int index = 0; index < fb.size(); index++) {
                paramData.append(fb.name(index));
                paramData.append("=");
                paramData.append(fb.value(index));
                paramData.append("&");
            }
            // Removes the trailing & left by the loop; skipped when there are no form fields.
            if (paramData.length() > 0) {
                paramData.replace(paramData.length() - 1, paramData.length(), "");
            }
            Log.i("tag-net", String.format("Http params -> %s", paramData.toString()));
        }
        //callbacks执行结果的回调
        ResponseHandleInterface rhi = createResponseHandler(context, this, relativeUrl, params, logEnabled,enabled,  context, parser, NetUtils.getGson(), back);
        // onStart runs before the call is sent, so the handler sees a start even when the proxy
        // check below rejects the request.
        rhi.onStart();
        // Tagging the request with context is what lets cancelRequests(context) find it later.
        Call call = okHttpClient.newCall(new Request.Builder().url(url).headers(headers).post(body).tag(context).build());
        // When proxies are not allowed and the system has one set, the request is never sent and
        // the handler gets an IOException failure instead.
        if (!useProxy && NetUtils.isProxyEnabled()) {
            //在没使用代理的情况下，如果当前系统使用了代理
            Log.i("tag-net", "http proxy allow=" + useProxy);
            rhi.onFailure(call, new IOException("访问异常，使用了代理"));
        } else {
            if (!isAsync) { //同步请求
                try {
                    // Only this synchronous path returns a Response; the caller receives it open
                    // and is responsible for closing it.
                    return call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure goes to the handler and the method falls through to return null.
                    rhi.onFailure(call, e);
                }
            } else {//异步请求 异步返回后会调用ResponseHandleInterface的onFailure或onResponse方法
                call.enqueue(rhi);
            }
        }
        // Reached for async calls, proxy rejection and failed sync calls, all of which return
        // null.
        return null;
    }

    /**
     * 根据tag取消http请求
     *
     * @param tag 请求的tag
     */
    public void cancelRequests(Object tag) {
        // Both the dispatcher's queued and running lists are scanned, since a call moves from one
        // to the other; matching uses equals on the request tag.
        if (tag == null) {
            return;
        }

        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public final void request(Context context, boolean enabled, String relativeUrl, RequestParams params, IParser parser,
                                   INetCallBack back) {
        // Asynchronous request against baseUrl with the class's platform segment.
        executeRequest(context, enabled, platform, "", relativeUrl, params, parser, back, true);
    }

    public final void requestAsyncWithHost(Context context, boolean enabled, String host, String relativeUrl, RequestParams params, IParser parser,
                                           INetCallBack back) {
        executeRequest(context, enabled, platform, host, relativeUrl, params, parser, back, true);
    }

    public final Response requestSync(Context context, boolean enabled, String relativeUrl, RequestParams params, IParser parser) {
        // Blocks on OkHttp's execute, so it must not run on the main thread; no callback is
        // passed, so the result is only the returned Response or null.
        return executeRequest(context, enabled, platform, "", relativeUrl, params, parser, null, false);
    }

    protected abstract ResponseHandleInterface createResponseHandler(Context context, BaseHttpClient baseHttpClient, String relativeUrl, RequestParams params
            , boolean logEnabled, boolean enabled,Object tag
            , IParser parser, Gson gson, INetCallBack callBack);

    /**
     * Called on every request; a null map or blank entries are allowed, since buildHeaders skips
     * them.
     */
    protected abstract Map<String, String> getHeaders();

    /**
     * 配置Okhttp3的必要信息 使用builder模式
     */
    public static class Builder {
        /**
         * Defaults to HostSdk's base host; if it ends up empty, executeRequest falls back to
         * HostSdk again.
         */
        String baseUrl = HostSdk.instance.getBaseHost();
        List<Interceptor> interceptors = new ArrayList<>();
        List<Interceptor> networkInterceptors = new ArrayList<>();
        String keyPassword;
        InputStream certificateStream;
        InputStream bksStream;
        boolean sslEnabled;
        boolean logEnabled;
        boolean useProxy;

        public Builder() {
            HostSdk.instance.getHost("platform");
        }

        public Builder setUseProxy(boolean useProxy) {
            this.useProxy = useProxy;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Sets 20 s connect, read and write timeouts and a 6 s ping interval; application
         * interceptors are added before network interceptors.
         */
        public OkHttpClient build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //设置连接有效时间
            builder.connectTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.readTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(20 * 1000, TimeUnit.MILLISECONDS);
            builder.pingInterval(6 * 1000, TimeUnit.MILLISECONDS);
            // A null proxy lets OkHttp use the system proxy selector, while NO_PROXY forces direct
            // connections when proxies are not allowed.
            builder.proxy(this.useProxy ? null : Proxy.NO_PROXY);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
            if (this.sslEnabled) {
                SSLManagerUtils.setCertificates(builder, this.certificateStream, this.bksStream, this.keyPassword);
            }
            return builder.build();
        }
    }
}
