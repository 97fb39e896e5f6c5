/*
 * Shows and hides a loading indicator through the router's "wirelessLoading" module. No result is
 * reported back, and exceptions are printed instead of thrown.
 */
package com.lanvitor.android.sdk.morty.popup;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * loading sdk <br>
 *
 */
public class LoadingRouter {

    /**
     * 显示Loading
     */
    public static void show(Context context,
                            String text,
                            String icon) {
        try {

            Map<String, Object> params = new HashMap<>(3);
            params.put("text", text);
            params.put("icon", icon);

            // Calling without a callback means the caller learns nothing of the outcome.
            Router.parse(RouteIntent.createWithParams("wirelessLoading", "show", params)).call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏Loading
     */
    public static void hide(Context context) {
        try {
            // Hide uses a URI string with no parameters instead of a RouteIntent.
            Router.parse("morty://hide/wirelessLoading").call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
