/*
 * One step in a chain that turns a RouteIntent into a Callable, possibly by delegating to later
 * steps.
 */
package com.pelvatec.android.router.core;

public interface ParseInterceptor {

    interface Chain {

        RouteIntent request();

        Callable<?> proceed(RouteIntent request);

    }

    Callable<?> intercept(Chain chain);

}
