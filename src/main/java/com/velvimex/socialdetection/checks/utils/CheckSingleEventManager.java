/*
 * Two independent gates, kept as static timestamps, each rejecting a call made within 2000 ms of
 * that gate's previous call.
 */
package com.velvimex.socialdetection.checks.utils;

/**
 * 检测按钮的单击事件
 */
public class CheckSingleEventManager {

    private static long lastTime = 0;
    private static long lastVideoTime = 0;
    private static final int DEFAULT_TIME = 2000;

    /**
     * The first call passes. Every call, accepted or not, resets the timestamp, so calls at 0,
     * 1500 and 3000 ms give true, false, false.
     */
    public static boolean isSingle() {
        long currentTime = System.currentTimeMillis();
        if (lastTime == 0) {
            lastTime = currentTime;
            return true;
        }
        boolean isSingle = (currentTime - lastTime) <= DEFAULT_TIME ? false : true;
        lastTime = currentTime;
        return isSingle;
    }

    /**
     * Works like isSingle but with its own timestamp, so the two gates never block each other.
     */
    public static boolean isSingleFinish() {
        long currentTime = System.currentTimeMillis();
        if (lastVideoTime == 0) {
            lastVideoTime = currentTime;
            return true;
        }
        boolean isSingle = (currentTime - lastVideoTime) <= DEFAULT_TIME ? false : true;
        lastVideoTime = currentTime;
        return isSingle;
    }
}
