/*
 * Wraps android.util.Log at the debug, info, warn and error levels, and each writes only while
 * LogUtils.isShowLog() is true. Every other method is an alias that forwards to one of these four,
 * so the switch is checked only there.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.util.Log;

import com.velvimex.core.base.utils.LogUtils;

/**
 * The inspection module's log: each level goes to android.util.Log under the caller's tag, while the
 * module's log switch (LogUtils) is on.
 */
public class LogComUtil {

    public static void d(String tag, String msg) {
        if (LogUtils.isShowLog()) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtils.isShowLog()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LogUtils.isShowLog()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LogUtils.isShowLog()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void b(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * log forwards to the info level, not to debug.
     */
    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    /**
     * c forwards to the error level.
     */
    public static void c(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
