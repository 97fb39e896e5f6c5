/*
 * Gives every JarvisWebviewPageCallback method an empty body, so a subclass overrides only the
 * page events it needs; being abstract, it cannot be instantiated directly.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.callback;

/**
 * 默认实现的回调
 *
 */
public abstract class JarvisWebviewDefaultPageCallBack implements JarvisWebviewPageCallback {

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageProgress(int newProgress) {

    }

    @Override
    public void onPageTitle(String title) {

    }

}
