/*
 * Starts the activity class described by this method info, filling the Intent from the routed
 * parameter map and picking the launch call by the kind of Context given.
 */
package com.pelvatec.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class ActivityMethodInfo extends IntentMethodInfo {
    private Class<?> activityClass;

    private boolean newTask;

    @Override
    public Object startActivity(Context context, Intent intent, Map<String, Object> params) {
        // The map must hold an Integer under "__RouterId__", which MethodCallable puts there; a
        // missing entry fails on unboxing.
        int requestCode = (int) params.get("__RouterId__");
        HashMap<String, Object> allParams = (HashMap<String, Object>) params.get("_AllParams_");
        // When the caller supplied a "_AllParams_" map, the filtered routed parameters are merged
        // into it before launch.
        if (allParams != null) {
            allParams.putAll(Utils.filterParams(params));
        }
        intent.setClass(context, activityClass);
        putExtras(intent, params);
        // Only an Activity can receive a result, so it gets startActivityForResult with the router
        // id as request code and that code is returned.
        if (context instanceof Activity) {
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ((Activity) context).startActivityForResult(intent, requestCode);
            return requestCode;
        } else {
            // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK,
            // and since no result can come back the method returns 0.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 0;
        }
    }

}
