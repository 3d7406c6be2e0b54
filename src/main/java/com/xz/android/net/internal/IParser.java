package com.xz.android.net.internal;

import com.google.gson.Gson;
import com.xz.android.net.ResponseData;

import okhttp3.Headers;

/**
 * Turns a response text into the data a callback gets.
 *
 * @param <T> the parsed type
 */
public abstract class IParser<T> {
    /**
     * Parses the envelope alone.
     */
    @SuppressWarnings("unchecked")
    public static final IParser<ResponseData> RESPONSE_PARSER = new DefaultParser();

    public abstract T parse(Gson gson, int code, Headers headers, String response);
}
