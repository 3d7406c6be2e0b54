package com.smart.android.storage;

/**
 * One named key-value store of the app. A missing key reads as 0, false or null.
 */
public interface IDataSystem {
    int getInt(String key);

    long getLong(String key);

    String getString(String key);

    boolean getBoolean(String key, boolean defValue);

    IDataSystem put(String key, String value);

    IDataSystem put(String key, int value);

    IDataSystem put(String key, long value);

    IDataSystem put(String key, boolean value);

    void clear();
}
