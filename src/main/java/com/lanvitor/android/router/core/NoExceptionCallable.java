package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * A callable whose parse succeeded, so calling it throws no checked exception.
 */
public interface NoExceptionCallable<T> extends Callable<T> {
    /**
     * Narrows the throws clause so that callers need no try/catch.
     */
    @Override
    T call(Context context);
}
