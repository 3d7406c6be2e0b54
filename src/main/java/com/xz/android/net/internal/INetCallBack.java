package com.xz.android.net.internal;

import com.xz.android.net.ResponseData;

/**
 * 网络请求结束后的回调
 *
 * @param <T> 解析后的数据类型
 */
public interface INetCallBack<T> {
    /**
     * @param response 网络解析结果
     * @param data 解析器结果
     */
    void onResponse(ResponseData response, T data);
}
