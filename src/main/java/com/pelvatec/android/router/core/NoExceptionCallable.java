/*
 * Marker subtype of Callable that adds no methods; MethodCallable implements it.
 */
package com.pelvatec.android.router.core;

public interface NoExceptionCallable<T> extends Callable<T> {

}
