/*
 * Fluent builder for one routed call. create resolves the module and method through RouteModules.
 * withParam and withParams then collect arguments, converting values to each declared parameter
 * type. Finally build turns the state into a RouteIntent, or call invokes the method directly with
 * a Context. The router id is fixed at construction and reused by every call and callback
 * registration.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IntellijCall {

    private final int routerId;

    private final MethodInfo methodInfo;

    private final Map<String, Object> params = new HashMap<>();

    private IntellijCall(MethodInfo methodInfo, Map<String, Object> params) {
        this.methodInfo = methodInfo;
        if (params != null) {
            this.params.putAll(params);
        }
        // A caller-supplied Integer "__RouterId__" is kept as the id; otherwise a new one comes
        // from the request code generator, which is the case for create since it passes null
        // params.
        Object tmp = this.params.get("__RouterId__");
        if (tmp instanceof Integer) {
            this.routerId = (int) tmp;
        } else {
            this.routerId = Router.getRequestCodeGenerator().generate(methodInfo);
        }
    }

    public static IntellijCall create(String moduleName, String methodName) {
        return new IntellijCall(resolveMethod(moduleName, methodName), null);
    }

    /**
     * Unlike BaseModule.getMethod, lookup failure is reported by throwing IllegalArgumentException
     * naming the missing module or method.
     */
    public static MethodInfo resolveMethod(String moduleName, String methodName) {
        final BaseModule module = RouteModules.getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("can't find module named: " + moduleName);
        }
        final MethodInfo method = module.getMethod(methodName);
        if (method == null) {
            throw new IllegalArgumentException("can't find method named: " + methodName);
        }
        return method;
    }

    public IntellijCall withParam(String name, Object value) {
        MethodInfo.ParamInfo paramInfo = methodInfo.findParam(name);
        if (paramInfo == null) {
            // unknown parameters are stored unchanged
            params.put(name, value);
            return this;
        }
        // A null value is stored as-is without conversion, whatever the declared type.
        if (value == null) {
            params.put(name, null);
        } else if (!Utils.toRawClass(paramInfo.getType()).isInstance(value)) {
            try {
                params.put(name, Router.getParamParser().convertValue(paramInfo.getType(), name, value));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            params.put(name, value);
        }
        return this;
    }

    /**
     * The list alternates keys and values, so ["id","5","name","a"] becomes {id:"5", name:"a"}; a
     * repeated key keeps its last value, and an odd-length list makes the second iterator.next
     * throw NoSuchElementException.
     */
    public IntellijCall withParams(List<String> params) {
        if (params != null) {
            Map<String, Object> tmp = new HashMap<>();
            for (Iterator<String> iterator = params.iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                String value = iterator.next();
                tmp.put(key, value);
            }
            // Each pair goes through withParam, so string values are converted to the declared
            // parameter types.
            return withParams(tmp);
        }
        return this;
    }

    public IntellijCall withParams(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                withParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public RouteIntent build() {
        return RouteIntent.createWithParams(methodInfo.getModule().getName(), methodInfo.getMethodName(), params);
    }

    public <T> T call(Context context) {
        // The Context is stored under Router.Param.value only while invoke runs, and the finally
        // block removes it so the builder does not keep the Context afterwards.
        params.put(Router.Param.value, context);
        params.put("__RouterId__", routerId);
        try {
            return (T) methodInfo.invoke(params);
        } finally {
            params.remove(Router.Param.value);
        }
    }

    /**
     * The callback is registered under routerId before the method runs, so a result reported for
     * that id during or after the call can reach it.
     */
    public <T> T call(Context context, Callback callback) {
        if (callback != null) {
            Router.CallbackManager.register(routerId, callback);
        }
        return call(context);
    }

}
