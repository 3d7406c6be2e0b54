/*
 * Stores one past search word as a LitePal row; key is its only field, read and written through
 * its accessors.
 */
package com.pelvatec.dblibrary.dbmodel;

import androidx.annotation.Keep;

import org.litepal.crud.LitePalSupport;

/**
 * A keyword searched before (table SearckKey).
 */
@Keep
public class SearckKey extends LitePalSupport {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
