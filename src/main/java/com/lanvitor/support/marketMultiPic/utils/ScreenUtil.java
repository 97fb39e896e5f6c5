/*
 * Caches the display's pixel width and height in static fields on first request; zero means not
 * yet read, and later calls return the cached value even after rotation.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;

public class ScreenUtil {
    private static int mWidth = 0;
    private static int mHeight = 0;

    public static int getHeight(Context context) {
        if (mHeight == 0) {
            mHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return mHeight;
    }

    public static int getWidth(Context context) {
        if (mWidth == 0) {
            mWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return mWidth;
    }

}
