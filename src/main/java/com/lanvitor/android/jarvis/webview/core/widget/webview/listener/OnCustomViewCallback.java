package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 全屏视图回调
 *
 */
public interface OnCustomViewCallback {

    /**
     * 全屏回调
     */
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /**
     * 取消全屏回调
     */
    public void onHideCustomView();

}
