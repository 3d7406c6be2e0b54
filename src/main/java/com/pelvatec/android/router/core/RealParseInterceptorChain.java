/*
 * Runs a list of ParseInterceptors in order. Each proceed call builds the chain for the next index
 * and hands it to the interceptor at the current index. Thrown exceptions and null results are
 * turned into ExceptionCallable, so proceed returns a callable even when an interceptor fails. The
 * list must end with a step that does not call proceed, such as ParseOperateInterception.
 */
package com.pelvatec.android.router.core;

import java.util.List;

final class RealParseInterceptorChain implements ParseInterceptor.Chain {

    private final List<ParseInterceptor> interceptors;

    private final RouteIntent routeIntent;

    private final int index;

    RealParseInterceptorChain(int index, List<ParseInterceptor> interceptors, RouteIntent routeIntent) {
        this.index = index;
        this.interceptors = interceptors;
        this.routeIntent = routeIntent;
    }

    @Override
    public RouteIntent request() {
        return routeIntent;
    }

    @Override
    public Callable<?> proceed(RouteIntent request) {
        // Reaching past the last interceptor means no terminal step produced a callable, so an
        // error callable is returned.
        if (index >= interceptors.size()) {
            return new ExceptionCallable(
                    new NullPointerException("interceptors last item isn't ParseOperateInterception"));
        }

        // The next chain carries the request passed in, so an interceptor can substitute a
        // different RouteIntent for all later steps.
        RealParseInterceptorChain next = new RealParseInterceptorChain(
                index + 1,
                interceptors,
                request
        );
        ParseInterceptor interceptor = interceptors.get(index);
        Callable<?> callable = null;
        try {
            callable = interceptor.intercept(next);
        } catch (Exception e) {
            callable = new ExceptionCallable(e);
        }
        return callable == null
                ? new ExceptionCallable(
                new NullPointerException("Callable is null, parse protocol failed, wrong protocol?"))
                : callable;
    }
}
