package com.smart.android.fpush.store;

import android.content.Context;

/**
 * Keeps the push token in the app's shared preferences.
 */
public class SpStore implements Store {

    private static final String PREFS = "fpush";
    private static final String KEY_TOKEN = "push_token";

    @Override
    public void saveToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }
}
