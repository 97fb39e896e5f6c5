package com.lanvitor.android.jarvis.webview.core.widget.webview.callback;

/**
 * webview 缺省页回调
 *
 */
public interface JarvisWebviewPageCallback {

    /**
     * 开始加载
     *
     * @param url
     */
    void onPageStarted(String url);

    /**
     * 结束加载
     *
     * @param url
     */
    void onPageFinished(String url);

    /**
     * 加载错误
     *
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    void onPageError(int errorCode, String description, String failingUrl);

    /**
     * 加载进度
     *
     * @param newProgress
     */
    void onPageProgress(int newProgress);

    /**
     * 标题更新
     *
     * @param title
     */
    void onPageTitle(String title);

}
