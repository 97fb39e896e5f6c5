package com.lanvitor.android.sdk.media.rx;

/**
 * 在哪个线程执行
 */

public enum ThreadMode {

    /**
     * 在调用事件发布的线程中运行
     */
    CURRENT_THREAD,
    /**
     * 在Android主线程中运行
     */
    MAIN,
    /**
     * 在子线程中运行
     */
    NEW_THREAD;
}
