/*
 * A Callable whose call never returns normally. It rethrows the exception given at construction,
 * so a parse failure can travel as a callable and surface only when invoked.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

public final class ExceptionCallable implements Callable {

    private final Exception exception;

    ExceptionCallable(Exception exception) {
        this(exception, exception.getMessage());
    }

    /**
     * @param message unused
     */
    ExceptionCallable(Exception exception, String message) {
        this.exception = exception;
    }

    @Override
    public Object call(Context context) throws Exception {
        throwException(context);
        // Unreachable because throwException always throws; it satisfies the compiler's need for
        // the method to end in a return or throw.
        throw null;
    }

    public Void throwException(Context context) throws Exception {
        throw exception;
    }

}
