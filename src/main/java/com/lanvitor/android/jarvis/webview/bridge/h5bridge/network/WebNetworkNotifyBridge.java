/*
 * Relays a network item sent from the page to the default JarvisWebviewConfig through
 * notifyNetwork. The host fragment and the callback are unused, so the page gets no reply.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.network;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

public class WebNetworkNotifyBridge extends JarvisWebviewJsBridge<ResultWebNetworkItem, Void> {

    /**
     * Public name the page uses to reach this bridge; nameOfBridge returns it too.
     */
    public static final String WEB_NETWORK_BRIDGE = "WebNetworkNotify";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, ResultWebNetworkItem data, JsToNativeCallBack<Void> callBack) {
        JarvisWebviewConfig.getDefault().notifyNetwork(data);
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return WEB_NETWORK_BRIDGE;
    }
}
