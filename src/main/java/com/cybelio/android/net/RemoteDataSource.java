/*
 * Wraps each server call in a static method that builds request parameters and hands a path, those
 * parameters, an optional parser and the caller's callback to the shared XZNetClient instance.
 * Where a parser is given, it turns the response JSON into a response-data object with Gson and
 * returns that object's payload as the parse result. Three calls pass a null parser, so no parsing
 * of their responses happens here. No state is kept in this class; the only side effect besides
 * the request is fetchMessageList updating the caller's PageInfo.
 */
package com.cybelio.android.net;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.model.UserPermission;
import com.cybelio.android.net.data.ArrayMessageNotifyResData;
import com.cybelio.android.net.data.IncrementResData;
import com.cybelio.android.net.data.MessageNotifyResData;
import com.cybelio.android.net.data.UserPermissionResData;
import com.google.gson.Gson;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.pelvatec.dblibrary.model.IncrementModle;

import java.util.List;

import okhttp3.Headers;

/**
 * All remote data source.
 */
public class RemoteDataSource {

    /**
     * 更新数据
     */
    public static void fetchIncrement(Context context, String data, final INetCallBack<IncrementModle> callBack) {
        // The caller's string is sent unchanged as the single "param" value.
        RequestParams requestParams = new RequestParams();
        requestParams.put("param", data);
        XZNetClient.getInstance().request(context,
                false,
                "/incrementData",
                requestParams,
                new IParser<IncrementModle>() {
                    @Override
                    public IncrementModle parse(@NonNull Gson gson, int code, Headers header, String json) {
                        // Only the data member of the response wrapper is returned; the wrapper's
                        // other fields are dropped here.
                        IncrementResData incrementResData = gson.fromJson(json, IncrementResData.class);
                        return incrementResData.getData();
                    }
                },
                callBack);
    }


    /**
     * 用户权限
     */
    public static void fetchUserPermission(Context context, final INetCallBack<UserPermission> callBack) {
        // Sends no parameters beyond what NetParams.create supplies.
        XZNetClient.getInstance().request(context,
                false,
                "/role/sidebar",
                NetParams.create(),
                new IParser<UserPermission>() {
                    @Override
                    public UserPermission parse(@NonNull Gson gson, int code, Headers header, String json) {
                        UserPermissionResData userPermissionResData = gson.fromJson(json, UserPermissionResData.class);
                        return userPermissionResData.getData();
                    }
                },
                callBack);
    }

    /**
     * 注册 push token
     */
    public static void registerPushToken(Context context, String pushToken, INetCallBack netCallBack) {
        // With a null parser, the response is not turned into a model by this class.
        XZNetClient.getInstance().request(context,
                false,
                "/getui/pushtoken",
                new RequestParams().put("pushtoken", pushToken),
                null,
                netCallBack);
    }

    /**
     * 通知中心 - 消息列表
     */
    public static void fetchMessageList(Context context, PageInfo pageInfo, INetCallBack<List<MessageNotifyModel>> callBack) {
        // The request parameters come from pageInfo and the parser writes the response's page info
        // back into that same object, so a caller reusing one PageInfo sends the updated state on
        // its next call.
        XZNetClient.getInstance().request(context,
                false,
                "/notification/list",
                NetParams.fromPageInfo(pageInfo),
                new IParser<List<MessageNotifyModel>>() {
                    @Override
                    public List<MessageNotifyModel> parse(@NonNull Gson gson, int code, Headers header, String json) {
                        ArrayMessageNotifyResData messageNotifyResData = gson.fromJson(json, ArrayMessageNotifyResData.class);
                        // Runs during parsing, before the list is returned, so pageInfo already
                        // holds the new paging state when the parse result is handed on.
                        pageInfo.update(messageNotifyResData.getPageInfo());
                        return messageNotifyResData.getArrayData();
                    }
                },
                callBack);
    }

    /**
     * 更新通知为已读
     */
    public static void markNotificationsRead(Context context, String ids, boolean isAll, INetCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        // isAll takes precedence: with it set, ids is ignored and only all=1 is sent. With isAll
        // false and ids null or empty, the request goes out with no parameters.
        if (isAll) {
            requestParams.put("all", "1");
        } else {
            if (!TextUtils.isEmpty(ids)) {
                requestParams.put("notificationIds", ids);
            }
        }
        XZNetClient.getInstance().request(context,
                true,
                "/notification/read",
                requestParams,
                null,
                callBack);
    }

    /**
     * 删除通知
     */
    public static void deleteNotifications(Context context, String ids, INetCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        // Null or empty ids are left out, but the delete request is still made with no parameters.
        if (!TextUtils.isEmpty(ids)) {
            requestParams.put("notificationIds", ids);
        }
        XZNetClient.getInstance().request(context,
                true,
                "/notification/delete",
                requestParams,
                null,
                callBack);
    }

    /**
     * 获取通知详情
     */
    public static void fetchNotificationInfo(Context context, long id, INetCallBack<MessageNotifyModel> callBack) {
        RequestParams requestParams = new RequestParams();
        // Zero or negative ids are left out; an id such as 42 is sent as the string "42".
        if (id > 0) {
            requestParams.put("notificationId", "" + id);
        }
        XZNetClient.getInstance().request(context,
                true,
                "/notification/info",
                requestParams,
                new IParser<MessageNotifyModel>() {
                    @Override
                    public MessageNotifyModel parse(@NonNull Gson gson, int code, Headers header, String json) {
                        MessageNotifyResData messageNotifyResData = gson.fromJson(json, MessageNotifyResData.class);
                        return messageNotifyResData.getData();
                    }
                },
                callBack);
    }

    /**
     * 获取通知数量
     */
    public static void fetchNotificationCount(Context context, INetCallBack<MessageNotifyModel> callBack) {
        XZNetClient.getInstance().request(context,
                false,
                "/notification/count",
                NetParams.create(),
                new IParser<MessageNotifyModel>() {
                    @Override
                    public MessageNotifyModel parse(@NonNull Gson gson, int code, Headers header, String json) {
                        // Parses the same MessageNotifyResData shape as fetchNotificationInfo, so
                        // the result is a MessageNotifyModel rather than a bare number.
                        MessageNotifyResData messageNotifyResData = gson.fromJson(json, MessageNotifyResData.class);
                        return messageNotifyResData.getData();
                    }
                },
                callBack);
    }
}
