package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview;

import android.app.Activity;

import java.util.List;

/**
 * @description webview抽象工具类
 */
public interface WebViewAdapter {

    /**
     * @param activity webview所处的activity
     * @return true为web界面 false为非web界面
     */
    boolean isWebViewActivity(Activity activity);

    /**
     * 获取jsbridge
     * @return
     */
    List<String> getBridgeMap();


    /**
     * @return 当前webview版本
     */
    String getWebViewVersion();

    /**
     * @return webview sdk对应的UA
     */
    String getWebViewUA();

    /**
     * @param activity {@link Activity}
     * @return activity中获取url
     */
    String getUrl(Activity activity);

    /**
     * 添加页面回调
     * @param callback 只有页面完全finish回调的callback
     */
    void addPageCallback(PageCallback callback);


}
