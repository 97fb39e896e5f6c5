package com.lanvitor.android.webview.helper.utils;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.util.NetUtil;

/**
 * The active connection's kind, as the module handler reports it to the page.
 */
public final class NetTowerUtil {

    private NetTowerUtil() {
    }

    public static NetUtil.NetworkType getNetworkState(Context context) {
        return NetUtil.getNetworkType(context);
    }

    public static boolean isWIFIConnected(Context context) {
        return NetUtil.getNetworkType(context) == NetUtil.NetworkType.NETWORK_WIFI;
    }
}
