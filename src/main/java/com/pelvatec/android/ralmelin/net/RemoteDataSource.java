/*
 * Wraps two server calls made through the shared XZNetClient: a push-token upload that reports
 * through a callback, and an IM signature fetch exposed as an Observable.
 */
package com.pelvatec.android.ralmelin.net;

import android.content.Context;

import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.RequestParams;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RemoteDataSource {

    public static void uploadPushToken(Context context, String pushToken, String deviceInfo, INetCallBack callBack) {

        BaseHttpClient client = XZNetClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("pushtoken", pushToken);
        params.put("deviceinfo", deviceInfo);
        client.request(context, false, "/getui/pushtoken", params, null, callBack);
    }

    /**
     * 获取IM签名
     *
     * @param imAccount IM帐号id
     * @return im签名的 Observable
     */
    public static Observable<String> getImSign(Context context, String imAccount) {

        // The request runs only when the Observable is subscribed, and it blocks the subscribing
        // thread, so subscribe on a background scheduler.
        return Observable.create(e -> {

            RequestParams params = NetParams.create();
            params.put("imAccount", imAccount);

            BaseHttpClient httpClient = XZNetClient.getInstance();
            final ResponseBody body = httpClient.requestSync(context, false, "/imSign", params, null).body();
            String json;
            if (body != null) {
                json = body.string();
                // Reads the "value" field of the JSON reply; a missing field or bad JSON throws,
                // and Observable.create passes such exceptions to onError.
                e.onNext(new JSONObject(json).getString("value"));
                e.onComplete();

            } else {
                e.onError(new RuntimeException("body = null"));
            }
        });
    }

}
