package com.smart.android.net;

import com.xz.android.net.ValidationModel;

/**
 * The server's standard envelope with its payload: {code, status, message, systemTime, validation, data}.
 * Success means status "succ", as in ResponseData.
 *
 * @param <T> the payload type
 */
public class StdResponse<T> {
    private int code;
    private String status;
    private String message;
    private long systemTime;
    private ValidationModel validation;
    private T data;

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

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "succ".equals(status);
    }
}
