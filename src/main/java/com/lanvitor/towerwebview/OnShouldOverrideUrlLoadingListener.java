package com.lanvitor.towerwebview;

import android.webkit.WebView;

/**
 * Asked before a TowerWebView loads a URL itself; true means the listener took the URL over.
 */
public interface OnShouldOverrideUrlLoadingListener {

    /**
     * Return false to let the view load the url as usual.
     */
    boolean intercept(WebView webView, String url);
}
