/*
 * Reads the default display's pixel size and converts between dp and px using the display density
 * from the context's resources.
 */
package com.lanvitor.basic.platform.markting.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    //获取屏幕宽高
    public static int getScreenWidth(Context context) {
        // Width in pixels of the default display, as reported by its metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static float dp2Px(Context context, float dpVal) {
        // Scales by density; for example, 6dp at density 3.0 gives 18px.
        return dpVal * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float px2Dp(Context context, float pxVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dp2Px, so 18px at density 3.0 gives 6dp; results are floats, and casting them
        // to int truncates.
        return (pxVal / scale);
    }
}
