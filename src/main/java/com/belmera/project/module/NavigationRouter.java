/*
 * Reports device details to router callbacks: the navigation bar height in pixels, or the build
 * model string, each under the key "model". The bar height is read from the system dimension
 * resource. It is read only when the real display size exceeds the app's usable size; otherwise
 * the height is 0.
 */
package com.belmera.project.module;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.lanvitor.android.router.core.Router;

import java.util.Collections;

public class NavigationRouter {
    private static String getSystemModel() {
        return Build.MODEL;
    }
    private static boolean isNavigationBarShowing(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        //Display可以拿到内容的尺寸和屏幕的尺寸.
        int rawDisplayHeight = 0;
        int rawDisplayWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();


        // getRealMetrics gives the full physical size including system bars, while getMetrics
        // below gives only the area available to the app.
        display.getRealMetrics(dm);
        rawDisplayHeight = dm.heightPixels;
        rawDisplayWidth = dm.widthPixels;

        dm = new DisplayMetrics();
        display.getMetrics(dm);
        int hasContentHeight = dm.heightPixels;
        int hasContentWidth = dm.widthPixels;
        // A shortfall on either axis counts as a visible bar. For example, a real height of 2400
        // against a usable 2280 returns true; a bar at the side shows up as a width difference.
        return rawDisplayWidth - hasContentWidth > 0 || rawDisplayHeight - hasContentHeight > 0;
    }
    private static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the resource does not exist, so such devices report a
        // height of 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if(id > 0 && isNavigationBarShowing(activity)){
            return  res.getDimensionPixelSize(id);
        }
        return 0;
    }

    public static void getHeight(int id, Activity activity) {
        // The height is also returned under "model", the same key getModel uses, so callers must
        // know which call they made.
        Router.invokeCallback(id, Collections.singletonMap("model", getNavigationBarHeight(activity)));
    }

    public static void getModel(int id, Activity activity) {
        Router.invokeCallback(id, Collections.singletonMap("model", getSystemModel()));
    }
}
