/*
 * Writes a cookie string for a host into the WebView cookie store.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil {
    public static void syncCookie(Context context, String host, String cookies) {
        // Before API 21, CookieSyncManager must be created before use, and sync() then flushes the
        // new cookie to storage; newer versions skip both steps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(host, cookies);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
    }
}
