/*
 * Reads memory figures from the Java runtime and from the system ActivityManager, logging them in
 * whole megabytes. isUnAvailable compares the app's estimated free heap against a megabyte
 * threshold. Below it, the method clears Glide's caches and measures once more, and it shows a
 * toast and reports "unavailable" only when the second reading is still below.
 */
package com.velvimex.socialdetection.cameras.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

/**
 * 管理内存的类
 */

public class MemoryUtils {
    private static final String TAG = "MemoryUtils";

    /**
     * 获取应用程序剩余可用内存
     */
    @TargetApi(11)
    public static long getAppAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        //可用内存 = 最大可申请内存 - 已申请内存 + 空闲内存
        long avaliableMemory = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
        LogComUtil.d(TAG, "系统当前内存状态: 最大可申请内存:" + runtime.maxMemory() / 1024 / 1024 + "MB 已申请内存:"
                + runtime.totalMemory() / 1024 / 1024
                + "MB 空闲内存:" + runtime.freeMemory() / 1024 / 1024 + "MB 可用内存:" + avaliableMemory / 1024 / 1024 + "MB");
        return avaliableMemory;
    }

    /**
     * 获取手机可用内存
     */
    public static long getPhoneAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager the method reports 0 bytes instead of failing.
        if (activityManager == null) return 0;
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        return outInfo.availMem;
    }

    /**
     * 判断是否可使用
     *
     * @param context    上下文对象
     * @param limitation 设置的底线，-1不适用
     * @return true为不可用，false为可用
     */
    public static boolean isUnAvailable(Context context, int limitation) {
        // Integer division truncates to whole megabytes; the estimate cannot be negative, so a
        // limitation of -1 always leads to false.
        long appMemory = getAppAvailableMemory() / 1024 / 1024;
        if (appMemory < limitation) {
            //清理缓存，再次查看剩余内存
            GlideUtils.getInstance().clearCache(context);
            appMemory = getAppAvailableMemory() / 1024 / 1024;
            if (appMemory < limitation) {
                DialogUtils.showToast(context, "手机可用内存不足，无法使用相机功能，可用内存剩余：" + appMemory + "MB");
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the raw runtime figures without computing the available estimate.
     */
    @TargetApi(16)
    public static void printMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        //给应用程序分配的内存
        long totalMemory = runtime.totalMemory();
        //分配的内存中剩余的内存
        long freeMemory = runtime.freeMemory();
        //最大可申请内存
        long maxMemory = runtime.maxMemory();
        LogComUtil.d(TAG, "APP当前内存状态: 最大可申请内存:" + maxMemory / 1024 / 1024 + "MB 已申请内存:"
                + totalMemory / 1024 / 1024
                + "MB 空闲内存:" + freeMemory / 1024 / 1024 + "MB");


    }
}
