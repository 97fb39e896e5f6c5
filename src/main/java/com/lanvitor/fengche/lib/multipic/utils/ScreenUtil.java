/*
 * Caches the screen width and height in pixels, read from MultiPicManager's resources on the first
 * request. A value of 0 marks "not read yet", so once a value is cached, later display changes are
 * not picked up.
 */
package com.lanvitor.fengche.lib.multipic.utils;

import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

/**
 * 屏幕单例管理
 *
 */
public class ScreenUtil {

    private static int mWidth;
    private static int mHeight;

    public static int getWidth() {
        if (mWidth == 0) {
            mWidth = MultiPicManager.getInstance().getResources().getDisplayMetrics().widthPixels;
        }
        return mWidth;
    }

    public static int getHeight() {
        if (mHeight == 0) {
            mHeight = MultiPicManager.getInstance().getResources().getDisplayMetrics().heightPixels;
        }
        return mHeight;
    }
}
