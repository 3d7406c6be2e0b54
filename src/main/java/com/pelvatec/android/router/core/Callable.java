/*
 * A task that produces a value of type V from an Android Context and may throw any exception.
 */
package com.pelvatec.android.router.core;

import android.content.Context;

public interface Callable<V> {

    V call(Context context) throws Exception;

}
