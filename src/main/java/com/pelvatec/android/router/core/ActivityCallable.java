/*
 * Binds an activity-launching method to its parameter map, so calling it with a Context starts the
 * activity through ActivityMethodInfo.startActivity using an Intent created at construction.
 */
package com.pelvatec.android.router.core;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public final class ActivityCallable extends MethodCallable<Integer> {
    private final ActivityMethodInfo activityMethodInfo;

    private final Map<String, Object> activityParams;

    private final Intent intent;

    ActivityCallable(ActivityMethodInfo methodInfo, Map<String, Object> params) {
        super(methodInfo, params);
        this.activityMethodInfo = methodInfo;
        this.activityParams = params;
        this.intent = new Intent();
    }

    @Override
    public Integer call(Context context) {
        activityMethodInfo.startActivity(context, intent, activityParams);
        // The superclass constructor generated this id and stored it under "__RouterId__", so it
        // matches the request code startActivityForResult receives.
        return routerId;
    }
}
