/*
 * Connects the web debugging float-window tool to this WebView module by answering its
 * WebViewAdapter queries from the module's singletons. Page callbacks are registered with
 * JarvisWebviewManager, bridge names come from BridgeProcessor and the user agent from
 * JarvisUserAgentUtil. It holds no state of its own, so each call reads the current values.
 */
package com.lanvitor.android.jarvis.webview.debug;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.core.widget.webview.callback.JarvisWebviewPageCallback;
import com.lanvitor.android.jarvis.webview.util.JarvisUserAgentUtil;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.PageCallback;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.WebViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于WEB前端调试浮窗列表接入
 *
 */
public class JarvisWebViewDebugAdapter implements WebViewAdapter {
    @Override
    public void addPageCallback(final PageCallback pageCallback) {
        // Each call registers a new wrapper with the manager, so calling it twice makes the tool
        // hear every start and finish twice.
        JarvisWebviewManager.getInstance().addPageCallback(new JarvisWebviewPageCallback() {
            @Override
            public void onPageStarted(String url) {
                pageCallback.onPageStarted(url);
            }

            @Override
            public void onPageFinished(String url) {
                pageCallback.onPageFinished(url);
            }

            // Errors, progress and titles reach this wrapper but are dropped, because only page
            // start and finish are passed to PageCallback.
            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageProgress(int newProgress) {

            }

            @Override
            public void onPageTitle(String title) {

            }
        });
    }

    @Override
    public List<String> getBridgeMap() {
        // Copies the current bridge names into a new list, so later registrations do not change
        // what the caller holds and the caller's edits do not touch the map.
        ArrayList<String> augmentedList = new ArrayList<>(BridgeProcessor.getInstance().getBridgeMap().keySet());
        return augmentedList;
    }

    @Override
    public String getWebViewVersion() {
        // A fixed string, not read from the WebView or the app.
        return "1.1.0";
    }

    @Override
    public String getWebViewUA() {
        return JarvisUserAgentUtil.getLanvitorUA();
    }

    @Override
    public String getUrl(Activity activity) {
        return JarvisWebviewManager.getUrl(activity);
    }

    @Override
    public boolean isWebViewActivity(Activity activity) {
        // Subclasses of JarvisWebviewActivity also count as WebView activities.
        return activity instanceof JarvisWebviewActivity;
    }
}
