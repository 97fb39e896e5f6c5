/*
 * Carries a routing failure as a Callable: the plain call rethrows the stored exception as is, the
 * callback call wraps it in a RuntimeException, and MultiCallable reads getCause without calling
 * either.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

/**
 * Throwable when running callable's operate
 */
public final class ExceptionCallable implements Callable<Void> {

    private final Exception mCause;
    private final String mMessage;

    public ExceptionCallable(Exception cause) {
        // cause must be non-null here, because its message is read.
        this(cause, cause.getMessage());
    }

    public ExceptionCallable(Exception cause, String message) {
        mCause = cause;
        mMessage = message;
    }

    public Exception getCause() {
        return mCause;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public Void call(Context context) throws Exception {
        throw mCause;
    }

    @Override
    public Void call(Context context, Callback callback) {
        throw new RuntimeException(mCause);
    }
}
