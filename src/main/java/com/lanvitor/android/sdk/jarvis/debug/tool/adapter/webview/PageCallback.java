/*
 * Receives a URL when a web page starts loading and again when it finishes.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

/**
 * @description 页面回调
 */

public interface PageCallback {

    void onPageStarted(String url);

    void onPageFinished(String url);

}
