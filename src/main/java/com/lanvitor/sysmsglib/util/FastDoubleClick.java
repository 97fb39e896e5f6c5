/*
 * Reports a call as a fast repeat when it arrives within one second of the last accepted call.
 */
package com.lanvitor.sysmsglib.util;

/**
 * 快速点击控制
 */
public class FastDoubleClick {
    private static long lastClickTime;

    /**
     * 快速点击控制，默认间隔 1s
     * @return boolean, 是否为频繁点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected call leaves lastClickTime unchanged, so the one-second window is measured
        // from the last accepted call.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
