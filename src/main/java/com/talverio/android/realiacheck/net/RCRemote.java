/*
 * Calls three spot-check endpoints through the shared network client: feedback submission, detail
 * loading and paged list loading. Each method builds request parameters, sends them to a fixed
 * path and passes the result to the caller's callback. The detail and list calls supply their own
 * parsers that unwrap the response body. The list parser also copies the server's paging state
 * into the caller's page info, so one page info object should be kept across successive page
 * loads.
 */
package com.talverio.android.realiacheck.net;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.talverio.android.realiacheck.bean.RealiaCheckItem;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class RCRemote {
    /**
     * 提交反馈
     */
    public static void submitFeedback(Context context, long spotCheckId, List<RealiaCheckItem> spotCheckRealiaList, INetCallBack callBack) {
        RequestParams requestParams = new RequestParams("spotCheckId", spotCheckId)
                .put("spotCheckRealiaList", new Gson().toJson(spotCheckRealiaList));
        XZNetClient.getInstance().request(context, true, "/spotCheck/submitFeedback", requestParams, null, callBack);
    }

    /**
     * 教具抽查详情
     */
    public static void loadInfo(Context context, long spotCheckId, INetCallBack<RealiaCheck> callBack) {
        RequestParams requestParams = new RequestParams("spotCheckId", spotCheckId);
        XZNetClient.getInstance().request(context, true, "/spotCheck/info", requestParams, new IParser() {
            @Override
            public RealiaCheck parse(@NonNull Gson gson, int code, Headers headers, String body) {
                // Only the data part of the wrapper is handed to the callback; the rest of the
                // response is dropped here.
                RealiaCheckResData resData = gson.fromJson(body, RealiaCheckResData.class);
                return resData.getData();
            }
        }, callBack);
    }

    /**
     * 教具抽查列表
     */
    public static void loadList(Context context, final PageInfo pageInfo, int status, INetCallBack<List<RealiaCheck>> callBack) {
        RequestParams requestParams = NetParams.fromPageInfo(pageInfo)
                .put("status", status);
        XZNetClient.getInstance().request(context, false, "/spotCheck/list", requestParams, new IParser() {
            @Override
            public List<RealiaCheck> parse(@NonNull Gson gson, int code, Headers headers, String body) {
                ArrayRealiaCheckResData resData = gson.fromJson(body, ArrayRealiaCheckResData.class);
                // This updates the page info object the caller passed in before the rows are
                // returned, so the caller sees the new paging state through its own reference.
                pageInfo.update(resData.getPageInfo());
                // If the response has no data object, this returns an empty list rather than null.
                return resData.getArrayData();
            }
        }, callBack);
    }
}
