package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

/**
 * The first two arguments give the absolute scroll position and the last two give the change since
 * the previous call.
 */
public interface OnJarvisWebviewScrollListener {

    /**
     * 监听webview滚动
     *
     * @param scrollX    水平方向滚动距离
     * @param scrollY    垂直方向滚动距离
     * @param offsetXRel 每次水平方向滚动距离的变化
     * @param offsetYRel 每次垂直方向滚动距离的变化
     */
    void onScroll(int scrollX, int scrollY, int offsetXRel, int offsetYRel);

}
