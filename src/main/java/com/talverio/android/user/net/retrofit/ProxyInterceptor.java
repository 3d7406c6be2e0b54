/*
 * Cuts requests short when the shared client has a proxy set and NetUtils reports proxies as
 * forbidden. In that case it skips the network and returns a made-up 200 response whose body is
 * the JSON of NetUtils' proxy-forbidden response. Otherwise the request passes through unchanged.
 */
package com.talverio.android.user.net.retrofit;

import com.smart.android.net.NetUtils;
import com.talverio.android.user.net.XZNetClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProxyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Checks XZNetClient's own OkHttpClient, not the client running this chain.
        if (XZNetClient.getInstance().getOkHttpClient().proxy() != null) {
            if (NetUtils.isProxyForbidden()) {
                Response.Builder builder = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK");
                builder.body(ResponseBody.create(MediaType.parse("*/*"), NetUtils.getGson().toJson(NetUtils.getProxyForbiddenResponse())));
                return builder.build();
            }
        }
        return chain.proceed(request);
    }
}
