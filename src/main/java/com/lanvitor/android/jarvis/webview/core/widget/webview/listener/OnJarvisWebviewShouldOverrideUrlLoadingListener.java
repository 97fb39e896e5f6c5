package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.webkit.WebView;

/**
 * A true result means the URL has been handled here and the WebView should not load it itself.
 */
public interface OnJarvisWebviewShouldOverrideUrlLoadingListener {
    /**
     * 页面切换时拦截处理返回值
     *
     * @param webView 触发拦截处理的webviewView
     * @param url     将要切换的页面url
     * @return 是否拦截
     */
    boolean intercept(WebView webView, String url);

}
