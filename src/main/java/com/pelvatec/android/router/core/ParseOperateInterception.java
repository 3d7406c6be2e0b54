/*
 * Terminal chain step that resolves the module and method named by the RouteIntent, builds the
 * parameter map and wraps both in a callable. It never calls chain.proceed, so it must be the last
 * interceptor. Lookup and parse failures are returned as ExceptionCallable instead of thrown, so
 * they surface when the callable is invoked.
 */
package com.pelvatec.android.router.core;

import java.util.List;
import java.util.Map;

public class ParseOperateInterception implements ParseInterceptor {

    @Override
    public Callable<?> intercept(Chain chain) {
        RouteIntent routeIntent = chain.request();
        String moduleName = routeIntent.getModuleName();
        String methodName = routeIntent.getMethodName();
        BaseModule module = RouteModules.getModule(moduleName);
        if (module == null) {
            return new ExceptionCallable(new IllegalArgumentException("无法找到名为[" + moduleName + "]的模块"));
        }
        MethodInfo method = module.getMethod(methodName);
        if (method == null) {
            return new ExceptionCallable(new IllegalArgumentException("无法找到名为[" + methodName + "]的方法"));
        }
        Map<String, Object> params;
        List<String> rawParams = routeIntent.getRawParams();
        // Raw string parameters are parsed against the method's declared parameters; otherwise the
        // intent's ready-made map is used directly.
        if (routeIntent.isRawParams()) {
            try {
                params = Router.getParamParser().parseParams(method, rawParams);
            } catch (Exception e) {
                return new ExceptionCallable(e, "无法解析参数, 类型错误?: " + rawParams);
            }
        } else {
            params = routeIntent.getParams();
        }
        // Activity methods get ActivityCallable, so invoking the result launches the activity and
        // returns the router id as request code.
        if (method instanceof ActivityMethodInfo) {
            return new ActivityCallable((ActivityMethodInfo) method, params);
        } else {
            return new MethodCallable(method, params);
        }

    }

}
