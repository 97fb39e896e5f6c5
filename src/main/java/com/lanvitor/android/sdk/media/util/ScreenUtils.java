/*
 * Reads the screen width and height in pixels from the context's display metrics and leaves dp
 * conversion to DpUtils.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.Context;

/**
 * The screen's size in pixels, and dp to pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Rounds the same way as DpUtils.dp2px, with the arguments in the other order.
        return DpUtils.dp2px(dp, context);
    }
}
