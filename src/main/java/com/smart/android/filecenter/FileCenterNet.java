/*
 * Static request helpers for the document endpoints. Each one builds RequestParams, picks a path
 * and passes an IParser that maps the raw JSON body through the supplied Gson into a response
 * wrapper, which XZNetClient then delivers to the callback. Optional fields are sent only when
 * positive or non-empty, so zero and empty values are left out rather than sent. The list calls
 * pass false as the second request argument, while add and delete pass true.
 */
package com.smart.android.filecenter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.filecenter.model.ArrayDocumentResData;
import com.smart.android.filecenter.model.ArrayRoleFileResData;
import com.smart.android.filecenter.model.DocumentModel;
import com.smart.android.filecenter.model.DocumentModelResData;
import com.smart.android.filecenter.model.RoleFileModel;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import java.util.List;

import okhttp3.Headers;

/**
 * description:文档中心网络协议
 */
public class FileCenterNet {

    /**
     * 获取角色列表
     */
    public static void getRoleList(Context context, INetCallBack<List<RoleFileModel>> callBack) {
        // The role list request sends no parameters.
        RequestParams params = new RequestParams();
        String url = "/document/roleList";
        IParser<List<RoleFileModel>> iParser = new IParser<List<RoleFileModel>>() {
            @Override
            public List<RoleFileModel> parse(@NonNull Gson gson, int code, Headers responseHeaders, String responseBody) {
                ArrayRoleFileResData resData = gson.fromJson(responseBody, ArrayRoleFileResData.class);
                return resData.getArrayData();
            }
        };
        XZNetClient.getInstance().request(context, false, url, params, iParser, callBack);
    }

    /**
     * 获取文档列表
     */
    public static void getDocumentList(Context context, boolean mine, final PageInfo pageInfo, long parentId , INetCallBack<List<DocumentModel>> callBack) {
        RequestParams params = new RequestParams();
        // A parentId of 0 or less is simply omitted; for example, 0 sends no parentId at all.
        if (parentId > 0){
            params.put("parentId", parentId + "");
        }
        // Without pageInfo no page or size is sent, and the parser skips the paging update.
        if (pageInfo != null) {
            params.put("page", pageInfo.getPageNum() + "");
            params.put("size", pageInfo.getSize() + "");
        }
        // mine selects "/document/my/list" over the general "/document/list".
        String url = mine ? "/document/my/list" : "/document/list";
        IParser<List<DocumentModel>> iParser = new IParser<List<DocumentModel>>() {
            @Override
            public List<DocumentModel> parse(@NonNull Gson gson, int code, Headers responseHeaders, String responseBody) {
                ArrayDocumentResData resData = gson.fromJson(responseBody, ArrayDocumentResData.class);
                if (pageInfo != null) {
                    // The caller's pageInfo is updated in place inside the parser, so after a
                    // response it carries the server's paging values for the next request.
                    pageInfo.update(resData.getPageInfo());
                }
                return resData.getArrayData();
            }
        };
        XZNetClient.getInstance().request(context, false, url, params, iParser, callBack);
    }

    /**
     * 添加文档
     */
    public static void addDocument(Context context, DocumentModel documentModel, INetCallBack<DocumentModel> callBack) {
        RequestParams params = new RequestParams();
        // A null model sends an add request with no fields.
        if (documentModel != null){
            if (documentModel.getParentId() > 0){
                params.put("parentId", documentModel.getParentId() + "");
            }
            if (documentModel.getType() > 0){
                params.put("type", documentModel.getType() + "");
            }
            if (!TextUtils.isEmpty(documentModel.getTitle())) {
                params.put("title", documentModel.getTitle() + "");
            }
            if (!TextUtils.isEmpty(documentModel.getUrl())) {
                params.put("url", documentModel.getUrl());
            }

            // A fileSize of 0 is omitted, like the other non-positive numeric fields.
            if (documentModel.getFileSize() > 0){
                params.put("fileSize", documentModel.getFileSize() + "");
            }
        }
        String url = "/document/my/add";
        IParser<DocumentModel> iParser = new IParser<DocumentModel>() {
            @Override
            public DocumentModel parse(@NonNull Gson gson, int code, Headers responseHeaders, String responseBody) {
                DocumentModelResData resData = gson.fromJson(responseBody, DocumentModelResData.class);
                return resData.getData();
            }
        };
        // Unlike the list calls, this passes true as the second argument.
        XZNetClient.getInstance().request(context, true, url, params, iParser, callBack);
    }

    /**
     * 删除文档
     */
    public static void deleteDocument(Context context, long documentId, INetCallBack callBack) {
        // documentId is always sent, with no positivity check.
        RequestParams params = new RequestParams("documentId", documentId + "");
        String url = "/document/my/delete";
        // The response is parsed into a DocumentModel even though the callback is declared without
        // a type argument.
        IParser<DocumentModel> iParser = new IParser<DocumentModel>() {
            @Override
            public DocumentModel parse(@NonNull Gson gson, int code, Headers responseHeaders, String responseBody) {
                DocumentModelResData resData = gson.fromJson(responseBody, DocumentModelResData.class);
                return resData.getData();
            }
        };
        XZNetClient.getInstance().request(context, true, url, params, iParser, callBack);
    }



}
