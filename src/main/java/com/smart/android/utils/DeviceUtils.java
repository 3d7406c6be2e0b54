package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils {

    private static final String PREFS = "smart_device";
    private static final String KEY_UUID = "unique_id";

    private DeviceUtils() {
    }

    /**
     * The system's ANDROID_ID; empty when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = Utils.getContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The device id, or when there is none an id made once and kept in the app's preferences.
     */
    public static String getUniqueId() {
        String id = getDeviceId();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = Utils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = sp.getString(KEY_UUID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }
}
