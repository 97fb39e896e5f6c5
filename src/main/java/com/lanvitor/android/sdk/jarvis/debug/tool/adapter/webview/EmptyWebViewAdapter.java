/*
 * Supplies a do-nothing WebViewAdapter in which each method first calls an empty private logError.
 * It then reports no web activity, an empty bridge list, and the fixed string "empty" for version,
 * user agent and URL. It ignores any page callback it is given, so that callback is never run.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 默认实现
 */
public class EmptyWebViewAdapter implements WebViewAdapter {

    @Override
    public boolean isWebViewActivity(Activity activity) {
        logError();
        return false;
    }

    @Override
    public List<String> getBridgeMap() {
        logError();
        return new ArrayList<String>();
    }

    @Override
    public String getWebViewVersion() {
        logError();
        return "empty";
    }

    @Override
    public String getWebViewUA() {
        logError();
        return "empty";
    }

    @Override
    public String getUrl(Activity activity) {
        logError();
        return "empty";
    }

    @Override
    public void addPageCallback(PageCallback callback) {
        logError();
    }

    // 空实现，不做任何处理
    private void logError() {
    }

}
