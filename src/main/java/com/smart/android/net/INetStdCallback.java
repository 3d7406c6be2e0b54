package com.smart.android.net;

import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * Callback of a standard request: it gets the parsed StdResponse alone.
 *
 * @param <T> the StdResponse type
 */
public interface INetStdCallback<T> extends INetCallBack<T> {
    void onResult(T result);

    @Override
    default void onResponse(ResponseData response, T data) {
        onResult(data);
    }
}
