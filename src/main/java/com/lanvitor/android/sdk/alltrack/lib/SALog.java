/*
 * Gates every log call on one static flag, which the API constructor sets from debugMode and
 * setEnableLog can change later. All d and i overloads funnel into i(tag, msg, tr), which forwards
 * to info. printStackTrace prints only when logging is on and the exception is non-null.
 */
package com.lanvitor.android.sdk.alltrack.lib;

/**
 * Log 类
 */
public class SALog {

    private static boolean enableLog;

    /**
     * d is handled the same as i, so both levels share the one flag.
     */
    public static void d(String tag, String msg) {
        if (enableLog) {
            SALog.i(tag, msg, null);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enableLog) {
            SALog.i(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (enableLog) {
            SALog.i(tag, msg, null);
        }
    }

    public static void i(String tag, Throwable tr) {
        if (enableLog) {
            SALog.i(tag, "", tr);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (enableLog) {
            info(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {

    }

    /**
     * 方便其它地方读取标记位
     */
    public static boolean isLogEnabled() {
        return enableLog;
    }

    /**
     * 方便其它地方外部控制此标记位
     */
    public static void setEnableLog(boolean enableLog) {
        SALog.enableLog = enableLog;
    }

    public static void printStackTrace(Exception e) {
        if (enableLog && e != null) {
            e.printStackTrace();
        }
    }
}
