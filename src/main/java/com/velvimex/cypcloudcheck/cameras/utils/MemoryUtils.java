/*
 * Reads heap figures from Runtime and device memory from ActivityManager, logging them in
 * megabytes. isUnAvailable combines the heap figure with GlideUtils.clearCache to decide whether
 * enough memory is left, and shows a toast when it is not.
 */
package com.velvimex.cypcloudcheck.cameras.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;

/**
 * 内存检测基本工具类
 */
public class MemoryUtils {

    private static final String TAG = "MemoryUtils";

    /**
     * 打印当前APP的内存状态
     *
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void printMemoryInfo() {
        Runtime runtime = Runtime.getRuntime();
        // Each figure is divided by 1024 twice with long division, so it is truncated to whole
        // megabytes; a value of 1.9 MB logs as 1.
        Log.d(TAG, "APP当前内存状态: 最大可申请内存:" + runtime.maxMemory() / 1024 / 1024 + "MB" + " 已申请内存:" + runtime.totalMemory() / 1024 / 1024 + "MB" +
                " 空闲内存:" + runtime.freeMemory() / 1024 / 1024 + "MB");
    }

    /**
     * 获取APP当前可用内存（byte）
     *
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static long getAppAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Adds the room the heap can still grow to the free space inside what is already
        // allocated; with max 256 MB, total 100 MB and free 20 MB this gives 176 MB.
        long freeMemory = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
        Log.d(TAG, "系统当前内存状态: 最大可申请内存:" + runtime.maxMemory() / 1024 / 1024 + "MB" + " 已申请内存:" + runtime.totalMemory() / 1024 / 1024 + "MB" +
                " 空闲内存:" + runtime.freeMemory() / 1024 / 1024 + "MB" + " 可用内存:" + freeMemory / 1024 / 1024 + "MB");
        return freeMemory;
    }

    /**
     * 获取手机可用内存
     *
     * @param context
     * @return 返回单位为byte
     */
    public static long getPhoneAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return memoryInfo.availMem;
        }
        // Also the result when getSystemService gives no ActivityManager, so a 0 may mean the
        // figure could not be read.
        return 0L;
    }

    /**
     * 手机剩余内存是否不够用
     *
     * @param context
     * @param memory  需要的剩余内存--MB为单位
     * @return 不够用时返回true
     * 需要的剩余内存如果不够用，则回收glide缓存,尝试一次
     */
    public static boolean isUnAvailable(Context context, int memory) {
        // Works in whole megabytes against the app heap, not device memory. With memory 50 and 40
        // MB free, the Glide caches are cleared and the figure is read again. If it is still below
        // 50, a toast is shown and true returned; a reading equal to memory counts as enough.
        long mLastAvailMemory = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        if (mLastAvailMemory < memory) {
            //试图通过回收glide缓存来回收空间
            GlideUtils.getInstance().clearCache(context);
            mLastAvailMemory = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;//清理缓存后再次获取空间大小
            if (mLastAvailMemory < memory) {//如果回收glide缓存后空间还是不够
                DialogUtils.showToast(context, "手机可用内存不足，无法使用相机功能，可用内存剩余：" + mLastAvailMemory + "MB");
                return true;
            }
        }
        return false;
    }

}
