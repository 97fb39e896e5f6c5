package com.velvimex.core.base.utils;

/**
 * Switch for the module's debug log (com.velvimex.core.base.log.L).
 */
public class LogUtils {
    /**
     * Logging stays on until setShowLog(false) is called.
     */
    private static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static boolean isShowLog() {
        return showLog;
    }
}
