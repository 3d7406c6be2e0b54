/*
 * Holds a server response's code, status, server time, message and validation data; only the
 * status "succ" counts as success, and message keeps a default network-error text when unset.
 */
package com.xz.android.net;

import android.text.TextUtils;

public class ResponseData {
    private int code;
    private long systemTime;
    private String status;
    private String message = "网络错误，请稍后重试";
    private ValidationModel validation;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public ValidationModel getValidation() {
        return validation;
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(status) && status.equals("succ");
    }
}
