package com.pelvatec.android.router.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A route method that opens a screen: invoking it builds an Intent and hands it, with the call's
 * Context (the value under {@link Router.Param#value}), to {@link #startActivity}.
 */
public abstract class IntentMethodInfo extends MethodInfo {

    IntentMethodInfo() {
        super(null, (Type) null, false, (Type) null, null);
    }

    public abstract Object startActivity(Context context, Intent intent, Map<String, Object> params);

    @Override
    public Object invoke(Map<String, Object> params) {
        return startActivity((Context) params.get(Router.Param.value), new Intent(), params);
    }

    /**
     * Puts the call's own params (routing keys left out, see Utils.filterParams) into the intent's
     * extras, each under its name and in its own extra type.
     */
    public void putExtras(Intent intent, Map<String, Object> params) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> entry : Utils.filterParams(params).entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null || value instanceof String) {
                extras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                extras.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                extras.putDouble(key, (Double) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(key, (Serializable) value);
            } else {
                extras.putString(key, value.toString());
            }
        }
        intent.putExtras(extras);
    }
}
