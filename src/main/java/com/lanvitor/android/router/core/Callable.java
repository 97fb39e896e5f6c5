package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * A parsed route, ready to run.
 *
 * @param <T> result type
 */
public interface Callable<T> {
    /**
     * Runs the route with the given context; unlike NoExceptionCallable, it may throw checked
     * exceptions.
     */
    T call(Context context) throws Exception;

    /**
     * Registers the callback under this call's request code, then calls.
     */
    T call(Context context, Callback callback);
}
