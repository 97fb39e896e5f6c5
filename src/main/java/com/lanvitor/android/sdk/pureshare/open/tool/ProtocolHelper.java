/*
 * Opens the router's "webv" target with a URL, and the second overload also passes a title and a
 * ua flag as route params.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能介绍<协议助手类>
 *
 */
public class ProtocolHelper {
    public static void routerStartWebv(Context context, String url) {
        // Only "url" is put into the params here, so no title or ua key is sent.
        Map<String, Object> data = new HashMap<>(2);
        data.put("url", url);
        Router.start(context, RouteIntent.createWithParams("webv", "open", data));
    }
    /*
    多参数版本
     */
    public static void routerStartWebv(Context context, String url, String title, boolean ua) {
        Map<String, Object> data = new HashMap<>(6);
        data.put("url", url);
        data.put("title", title);
        data.put("ua", ua);
        Router.start(context, RouteIntent.createWithParams("webv", "open", data));
    }
}
