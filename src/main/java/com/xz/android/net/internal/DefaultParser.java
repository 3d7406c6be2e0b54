/*
 * Gson-based parser that maps every response body to a ResponseData and ignores the status code
 * and headers.
 */
package com.xz.android.net.internal;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xz.android.net.ResponseData;

import okhttp3.Headers;

public class DefaultParser extends IParser{

    @Override
    public Object parse(@NonNull final Gson gson, final int statusCode, final Headers responseHeaders, final String responseBody) {
        return parseResponse(gson, statusCode, responseHeaders, responseBody);
    }

    public ResponseData parseResponse(@NonNull final Gson gson, final int statusCode, final Headers responseHeaders, final String responseBody) {
        ResponseData result;
        try{
            result = gson.fromJson(responseBody, ResponseData.class);
        }catch(JsonSyntaxException e){
            result = new ResponseData();
        }
        return result;
    }

}
