/*
 * Singleton HTTP client that plugs this app's headers and response handling into BaseHttpClient
 * and adds a file upload path to Qiniu. Every request it makes gets HttpHeader's headers and a
 * DefaultAsyncHttpResponseHandler. uploadFiles first fetches an upload token with getQiniuToken
 * and only then uploads each file with it.
 */
package com.talverio.android.user.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.user.bean.QiniuToken;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class XZNetClient extends BaseHttpClient {
    /**
     * Created eagerly when the class loads; getInstance just returns it.
     */
    private static XZNetClient instance = new XZNetClient();

    private XZNetClient() {
        super(true);
    }

    public synchronized static XZNetClient getInstance() {
        return instance;
    }

    @Override
    protected Map<String, String> getHeaders() {
        return HttpHeader.getHeaders();
    }

    @Override
    protected ResponseHandleInterface createResponseHandler(Context context, BaseHttpClient client, String url, RequestParams params, boolean cancelable, boolean enabled, Object attach, IParser parser, Gson gson, INetCallBack callBack) {
        // Every request from this client gets the loading dialog and validation handling of
        // DefaultAsyncHttpResponseHandler.
        return new DefaultAsyncHttpResponseHandler(context, client, url, params, cancelable, enabled, attach, parser, callBack);
    }

    public void getQiniuToken(Context context, INetCallBack<QiniuToken> callBack) {
        // The false argument sits in the cancelable position, the same slot ValidationManager
        // fills when it sends a request again.
        this.request(context, false, "/qiniu/uptoken", NetParams.create(), new IParser<QiniuToken>() {
            @Override
            public QiniuToken parse(Gson gson, int code, Headers headers, String response) {
                // The body is read as QiniuTokenResData, and only its uptoken part is handed to
                // the callback.
                QiniuTokenResData tokenResData = gson.fromJson(response, QiniuTokenResData.class);
                return tokenResData.getUptoken();
            }
        }, callBack);
    }

    /**
     * 上传文件
     *
     * @param filePaths         文件路径
     * @param completionHandler 监听
     */
    public void uploadFiles(Context context, List<String> filePaths, QiniuUploader.UpCompletionHandler completionHandler) {
        getQiniuToken(context, new INetCallBack<QiniuToken>() {
            @Override
            public void onResponse(ResponseData responseData, QiniuToken qiniuToken) {
                // With a successful response and a non-empty token, each path starts its own
                // upload with the same token and handler. Otherwise the handler is called once
                // with null. An empty filePaths list starts no upload and does not call the
                // handler.
                if (responseData.isSuccess() && qiniuToken != null && !TextUtils.isEmpty(qiniuToken.getUptoken())) {
                    for (String path : filePaths) {
                        QiniuUploader.instance.upload(new File(path), qiniuToken.getUptoken(), completionHandler);
                    }
                } else if (completionHandler != null) {
                    completionHandler.onComplete(null);
                }
            }
        });
    }
}
