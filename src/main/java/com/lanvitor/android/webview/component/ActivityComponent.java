package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;

import java.util.Map;

/**
 * Opens the native pages and services that the page asks for (OpenVCBridge, moduleHandler) and
 * names the activity that a pushed web page opens in.
 */
public interface ActivityComponent extends IComponent {

    void onOpenActivity(String protocol, Tower<Map, Object> tower);

    void onOpenService(String protocol, Tower<Map, Object> tower);

    Class<?> getNewWebViewActivityClass();
}
