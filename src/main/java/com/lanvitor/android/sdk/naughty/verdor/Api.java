/*
 * Server endpoint URLs built on a base host, which a non-empty custom host from RNManager replaces
 * during class initialization.
 */
package com.lanvitor.android.sdk.naughty.verdor;

import android.text.TextUtils;

import com.lanvitor.android.sdk.naughty.RNManager;

public class Api {

    public static String HOST = "https://bundle-hub.example";

    //拉取自定义host后的api
    static {
        // Initializers run in textual order, so the URLs below are built after this override.
        if (!TextUtils.isEmpty(RNManager.getCustomHost())) {
            Api.HOST = RNManager.getCustomHost();
        }
    }

    //检查更新（本地全部 bundle 的版本）
    public static String HOST_BUNDLE = HOST + "/v1/client/bundle/android?rnVersion=0.61.2";
    //最新版本
    public static String HOST_BUNDLE_LATEST_VERSION = HOST + "/v1/client/bundleLatest/android?rnVersion=0.61.2";

    //历史版本(%s, page, size)
    public static String HOST_BUNDLE_HISTORY = HOST + "/v1/bundle/history/android/%s/1/50?rnVersion=0.61.2";

}
