/*
 * Converts between dp and pixels with the density of the context's display metrics, and reads the
 * screen width in pixels.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversions.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthPixels(Context context) {
        return getScreenWidth(context);
    }

    public static float dp2Px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for non-negative values: 1.5 dp at density
        // 3 gives 4.5 + 0.5 = 5 px.
        return (int) (dp2Px(context, dp) + 0.5f);
    }

    public static float px2Dp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
