package com.lanvitor.app.yizhihuan.utils.log;

/**
 * The app's log facade; its lines go to the delegate the host sets.
 */
public final class SLog {

    private static volatile LoggerDelegate sDelegate;

    private SLog() {
    }

    public static void setLoggingDelegate(LoggerDelegate delegate) {
        sDelegate = delegate;
    }
}
