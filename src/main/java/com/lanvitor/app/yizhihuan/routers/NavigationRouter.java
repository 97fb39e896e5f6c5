/*
 * Answers router callbacks with device details: the model string, or the navigation bar height in
 * pixels. Both results are sent under the map key "model".
 */
package com.lanvitor.app.yizhihuan.routers;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.lanvitor.android.router.core.Router;

import java.util.Collections;

public class NavigationRouter {

    public static void getModel(int callbackId,Activity context) {
        Router.invokeCallback(callbackId, Collections.singletonMap("model", getDeviceModel()));
    }

    public static void getHeight(int callbackId,Activity context) {
        Router.invokeCallback(callbackId, Collections.singletonMap("model", getNavigationBarHeight(context)));
    }

    private static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * getRealMetrics gives the full panel and getMetrics the area left to the app, so any gap
     * means system bars take space; e.g. a real height of 2340 against 2210 usable returns true.
     */
    private static boolean hasNavigationBarSpace(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int deviceHeight = displayMetrics.heightPixels;
        int deviceWidth = displayMetrics.widthPixels;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        display.getMetrics(displayMetrics2);
        int displayHeight = displayMetrics2.heightPixels;
        int displayWidth = displayMetrics2.widthPixels;
        return deviceWidth - displayWidth > 0 || deviceHeight - displayHeight > 0;
    }

    private static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, so the resourceId > 0
        // test covers devices lacking it. Either failed test yields 0.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && hasNavigationBarSpace(activity)) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

}
