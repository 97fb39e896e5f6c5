package com.lanvitor.android.anrwatchdog;

import android.os.Looper;

/**
 * A main thread that did not answer in time: the error's stack trace is where the main thread
 * stood when the watchdog gave up.
 */
public class ANRError extends Error {

    private ANRError(String message, StackTraceElement[] mainStack) {
        super(message);
        setStackTrace(mainStack);
    }

    /**
     * No stack is captured here, so the stack the constructor sets is the main thread's and not
     * the watchdog thread's.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }

    /**
     * The duration appears only in the message.
     */
    static ANRError onMainThread(long duration) {
        Thread main = Looper.getMainLooper().getThread();
        return new ANRError("Application Not Responding for at least " + duration + " ms", main.getStackTrace());
    }
}
