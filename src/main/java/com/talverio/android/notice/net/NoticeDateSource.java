/*
 * Requests one page of notices from /notice/list, sending the page number and size taken from the
 * caller's PageInfo. The parser turns the response body into a list and writes the server's paging
 * back into that same PageInfo.
 */
package com.talverio.android.notice.net;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.notice.bean.NoticeeModel;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

public class NoticeDateSource {


    /**
     * 加载公告列表
     */
    public static void fetchNotices(Context context, @NonNull final PageInfo pageInfo, INetCallBack<List<NoticeeModel>> back) {
        RequestParams params = new RequestParams();
        params.put("page", "" + pageInfo.getPageNum());
        params.put("size", "" + pageInfo.getSize());
        XZNetClient.getInstance().request(context,false, "/notice/list", params, new IParser<List<NoticeeModel>>() {
            @Override
            public List<NoticeeModel> parse(@NonNull Gson gson, int code, Headers headers, String responseString) {
                ArrayNoticeResData data = gson.fromJson(responseString, ArrayNoticeResData.class);
                // Updates the caller's PageInfo in place, so a caller that keeps one PageInfo sees
                // the server's paging on its next fetch; with no data object, null is passed to
                // update.
                pageInfo.update(data.getPageInfo());
                return data.getArrayData();
            }
        }, back);
    }
}
