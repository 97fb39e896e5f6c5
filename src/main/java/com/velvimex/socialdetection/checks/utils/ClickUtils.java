/*
 * A shared instance rejects clicks that come less than 500 ms after the last accepted click.
 */
package com.velvimex.socialdetection.checks.utils;

/**
 * 用来防止按钮多次点击
 */

public class ClickUtils {

    /**
     * Volatile, so the instance built under the lock is seen fully by other threads.
     */
    private static volatile ClickUtils instance;
    /**
     * 最近一次点击的时间
     */
    private long lastClickTime;

    private ClickUtils() {

    }

    /**双重检查的懒加载单例
     * @return
     */
    public static ClickUtils getInstance() {
        if (instance == null) {
            synchronized (ClickUtils.class) {
                if (instance == null) {
                    instance = new ClickUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 是否是快速点击
     *
     * @return true:是，false:不是
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click leaves the time unchanged, so clicks at 0, 300 and 600 ms give false,
        // true, false. The first call passes because lastClickTime starts at 0.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
