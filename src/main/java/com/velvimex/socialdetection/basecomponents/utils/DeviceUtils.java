/*
 * Reads display metrics to give screen sizes and to turn dp into px, or px into dp or sp. The
 * Context overloads use that context's resources, while those without one use
 * Resources.getSystem(), which gives the system's default metrics rather than the app's.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * Screen sizes and dp/sp/px conversions for the inspection screens.
 */
public class DeviceUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen width (the photo frames are sized to it). */
    public static int a(Context context) {
        return getScreenWidth(context);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpTopx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int pxTodp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxTosp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the same px gives a different sp when
        // that setting changes, while pxTodp does not.
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    /** The width the view's text takes in its paint. */
    public static float measureTextViewWidth(TextView textView) {
        return textView.getPaint().measureText(textView.getText().toString());
    }
}
