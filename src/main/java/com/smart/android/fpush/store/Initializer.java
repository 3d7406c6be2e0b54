package com.smart.android.fpush.store;

import android.content.Context;

/**
 * Sets up one push platform: initialize once with the application context, then connect.
 */
public class Initializer {

    protected Context appContext;

    public void initialize(Context appContext) {
        this.appContext = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public void connect() {
    }
}
