/*
 * Holds one process-wide ReactNativeAdapter and one WebViewAdapter. Each starts as an empty
 * implementation, so the static getters return an object before anything is registered.
 * Registration goes through getInstance() because the register methods are instance methods, and
 * each call replaces the previous adapter.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter;

import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.EmptyReactNativeAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.ReactNativeAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.EmptyWebViewAdapter;
import com.lanvitor.android.sdk.jarvis.debug.tool.adapter.webview.WebViewAdapter;

/**
 * 容器Adapter缓存器
 *
 */

public class ContainerAdapterPool {

    private static final ContainerAdapterPool INSTANCE = new ContainerAdapterPool();

    /**
     * Replaced only by registerReactNativeAdapter; nothing here rejects null.
     */
    private ReactNativeAdapter reactNativeAdapter = new EmptyReactNativeAdapter();
    private WebViewAdapter webViewAdapter = new EmptyWebViewAdapter();

    private ContainerAdapterPool() {
    }

    public static ContainerAdapterPool getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the field at call time, so a caller that kept an earlier result still holds the old
     * adapter after re-registration.
     */
    public static ReactNativeAdapter getReactNativeAdapter() {
        return getInstance().reactNativeAdapter;
    }

    public static WebViewAdapter getWebViewAdapter() {
        return getInstance().webViewAdapter;
    }

    public void registerReactNativeAdapter(ReactNativeAdapter reactNativeAdapter) {
        this.reactNativeAdapter = reactNativeAdapter;
    }

    public void registerWebViewAdapter(WebViewAdapter webViewAdapter) {
        this.webViewAdapter = webViewAdapter;
    }
}
