/*
 * Wraps one SharedPreferences file behind IDataSystem. Each factory call builds a new wrapper, and
 * reads fall back to fixed defaults. Every put or clear commits its own editor with apply, which
 * changes memory at once and writes to disk in the background. Because put returns the same
 * object, writes can be chained, each as a separate edit.
 */
package com.smart.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's named key-value stores, each kept in the SharedPreferences file of its name.
 * open, get and getStorage are one call under the names its callers use.
 */
public class DataStorageSystem implements IDataSystem {
    /**
     * Name of the file that getDefault opens.
     */
    private static final String DEFAULT_NAME = "smart_sp_default";
    private final SharedPreferences prefs;

    private DataStorageSystem(Context context, String name) {
        // The application context keeps the wrapper from holding an activity, and MODE_PRIVATE
        // limits the file to this app.
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static IDataSystem open(Context context, String name) {
        return new DataStorageSystem(context, name);
    }

    public static IDataSystem get(Context context, String name) {
        return open(context, name);
    }

    public static IDataSystem getStorage(Context context, String name) {
        return open(context, name);
    }

    public static IDataSystem getDefault(Context context) {
        return open(context, DEFAULT_NAME);
    }

    @Override
    public int getInt(String key) {
        // A missing key reads as 0, but a key stored with another type makes SharedPreferences
        // throw ClassCastException.
        return prefs.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public IDataSystem put(String key, String value) {
        // Each put opens its own editor, so chained puts are separate edits. A read right after
        // apply already sees the new value.
        prefs.edit().putString(key, value).apply();
        return this;
    }

    @Override
    public IDataSystem put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    @Override
    public IDataSystem put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }

    @Override
    public IDataSystem put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }

    @Override
    public void clear() {
        // Removes every key of this one file only; other named stores keep theirs.
        prefs.edit().clear().apply();
    }

}
