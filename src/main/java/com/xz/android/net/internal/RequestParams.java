package com.xz.android.net.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * 封装网络请求参数
 */
public class RequestParams implements Serializable {
    /**
     * A HashMap, so fields are sent in no fixed order, and a repeated key keeps its last value.
     */
    private Map<String, String> formParams = new HashMap<>();
    /**
     * 传送文件的方式
     */
    private MultipartBody.Builder mMultipartBuilder;


    public FormBody formBody() {
        FormBody.Builder fb = new FormBody.Builder();
        if (formParams != null) {
            for (String key : formParams.keySet()) {
                fb.add(key, formParams.get(key));
            }
        }
        return fb.build();
    }

    public MultipartBody.Builder getMultipartBuilder() {
        // Returns null when no multipart builder exists, and the caller then sends only the form
        // body.
        if (mMultipartBuilder != null) {
            mMultipartBuilder.setType(MultipartBody.FORM);
        }
        return mMultipartBuilder;
    }


    public RequestParams() {
    }


    /**
     * put string
     *
     * @param key   参数名称
     * @param value 参数值
     * @return 本对象
     */
    public RequestParams put(String key, String value) {
        // A null key or value is skipped without error.
        if (key != null && value != null) {
            formParams.put(key, value);
        }
        return this;
    }

    /**
     * put long
     * @param key   参数名称
     * @param value 参数值
     * @return 本对象
     */
    public RequestParams put(String key, long value) {
        return put(key, String.valueOf(value));
    }


    /**
     * 初始化参数
     * @param key   参数名称
     * @param value 参数值
     */
    public RequestParams(String key, String value) {
        // Unlike put, this stores the pair without a null check.
        formParams.put(key, value);
    }

    /**
     * put int
     *
     * @param key   参数名称
     * @param value 参数值
     * @return 本对象
     */
    public RequestParams put(String key, int value) {
        return put(key, String.valueOf(value));
    }


    /**
     * 初始化参数
     * @param key   参数名称
     * @param value 参数值
     */
    public RequestParams(String key, long value) {
        this(key, String.valueOf(value));
    }

}
