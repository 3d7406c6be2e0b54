/*
 * Binds a MethodInfo to a parameter map and runs it against a Context. The constructor generates a
 * router id and writes it into the given map under "__RouterId__", so the map passed in is
 * modified and downstream code such as ActivityMethodInfo can read the id.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import java.util.Map;

public class MethodCallable<T> implements NoExceptionCallable<T> {

    protected final MethodInfo methodInfo;

    protected final Map<String, Object> params;

    protected final int routerId;

    MethodCallable(MethodInfo methodInfo, Map<String, Object> params) {
        this.routerId = Router.getRequestCodeGenerator().generate(methodInfo);
        params.put("__RouterId__", routerId);
        this.methodInfo = methodInfo;
        this.params = params;
    }

    @Override
    public T call(Context context) {
        // The Context is visible to invoke under Router.Param.value and is removed in finally, so
        // the map does not retain it after the call, even on exception.
        params.put(Router.Param.value, context);
        try {
            return (T) methodInfo.invoke(params);
        } finally {
            params.remove(Router.Param.value);
        }
    }

}
