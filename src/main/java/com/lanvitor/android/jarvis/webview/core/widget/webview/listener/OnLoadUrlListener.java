package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

/**
 * 用于监听加载的url变化
 **/
public interface OnLoadUrlListener {

    /**
     * 加载的url发生变化时回调
     *
     * @param url
     */
    void onChange(String url);

}
