/*
 * Callback contract that lets a caller apply its own settings to a given WebView.
 */
package com.lanvitor.android.jarvis.webview.rn;

import android.webkit.WebView;

public interface WebViewConfig {
    void configWebView(WebView webView);
}
