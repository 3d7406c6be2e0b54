/*
 * Wraps four server calls, each sent through the shared XZNetClient instance with a path, request
 * parameters, a parser and the caller's callback. Each parser reads the response body string with
 * the supplied Gson into a response wrapper and returns one inner field, so the callback receives
 * the unwrapped model rather than the wrapper. The int and Headers arguments passed to every
 * parser are ignored. The methods share no state and need no call order. They return nothing, so
 * results reach the caller only through the callback.
 */
package com.smart.android.leaguer.net;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.smart.android.leaguer.net.model.resdata.ArrayApprovalResData;
import com.smart.android.leaguer.net.model.resdata.ConversationResData;
import com.smart.android.leaguer.net.model.resdata.MemberInfoResData;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.QiniuTokenResData;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.pelvatec.dblibrary.dbmodel.Conversation;

import java.util.List;

import okhttp3.Headers;

public class LeaguerNet {


    //获取七牛标识
    public static void fetchQiniuToken(Context context, boolean showLoading, INetCallBack<QiniuToken> callBack) {
        // showLoading comes from the caller here. The other methods fix it: false for the approval
        // amount, true for conversation and member info.
        XZNetClient.getInstance().request(context, showLoading, "/qiniu/uptoken", new RequestParams(),
                new IParser<QiniuToken>() {
                    @Override
                    public QiniuToken parse(@NonNull Gson gson, int i, Headers headers, String s) {
                        // The body is decoded as QiniuTokenResData, and only its upload token is
                        // passed on.
                        QiniuTokenResData qiniuTokenResData = gson.fromJson(s, QiniuTokenResData.class);
                        return qiniuTokenResData.getUptoken();
                    }
                }, callBack);
    }

    //获取待审批
    public static void fetchApprovalAmount(Context context, INetCallBack<List<ApprovalModel>> callBack) {
        // Sends no parameters. The body is an array wrapper, and only its list of approvals
        // reaches the callback.
        XZNetClient.getInstance().request(context, false, "/person/approval/amount", new RequestParams(),
                new IParser<List<ApprovalModel>>() {
                    @Override
                    public List<ApprovalModel> parse(@NonNull Gson gson, int i, Headers headers, String s) {
                        ArrayApprovalResData arrayApprovalResData = gson.fromJson(s, ArrayApprovalResData.class);
                        return arrayApprovalResData.getArrayData();
                    }
                }, callBack);
    }

    //创建会话
    public static void addConversation(Context context, String targetId, INetCallBack<Conversation> callBack) {
        // targetId is sent unchanged as the target parameter.
        XZNetClient.getInstance().request(context, true,
                "/conversation/chat/add",
                new RequestParams().put("target", targetId),
                new IParser<Conversation>() {
                    @Override
                    public Conversation parse(@NonNull Gson gson, int i, Headers headers, String s) {
                        // Only the wrapper's data field, a Conversation, is passed on; the wrapper
                        // itself is dropped.
                        ConversationResData conversationResData = gson.fromJson(s, ConversationResData.class);
                        return conversationResData.getData();
                    }
                }
                , callBack);
    }

    /*
    获取联系人详情
     */
    public static void fetchMemberInfo(Context context, long personId, INetCallBack<MemberInfoModel> callBack) {
        RequestParams params = new RequestParams();
        // Concatenating with an empty string turns the long into its decimal text, so 42 is sent
        // as "42".
        params.put("personId", personId + "");
        XZNetClient.getInstance().request(context, true,
                "/relation/info",
                params,
                new IParser<MemberInfoModel>() {
                    @Override
                    public MemberInfoModel parse(@NonNull Gson gson, int i, Headers headers, String s) {
                        // The body is read as MemberInfoResData, and its data field becomes the
                        // MemberInfoModel given to the callback.
                        MemberInfoResData memberInfoResData = gson.fromJson(s, MemberInfoResData.class);
                        return memberInfoResData.getData();
                    }
                }, callBack);
    }
}
