package com.lanvitor.towerwebview.callback;

/**
 * Page events of a TowerWebView, passed on from its WebViewClient and WebChromeClient.
 */
public interface IPageCallback {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(int errorCode, String description, String failingUrl);

    void onPageTitle(String title);

    /**
     * Loading progress from 0 to 100, as WebChromeClient reports it.
     */
    void onPageProgress(int newProgress);
}
