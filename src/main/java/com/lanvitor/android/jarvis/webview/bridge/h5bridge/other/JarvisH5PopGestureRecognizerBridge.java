/*
 * Sets a global flag in JarvisWebviewManager from the page's "should" value, then replies with
 * null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * 设置是否允许侧滑关闭Activity
 */

public class JarvisH5PopGestureRecognizerBridge extends JarvisWebviewJsBridge<Map, Void> {
    private static final String BRIDGE_NAME = "JarvisH5PopGestureRecognizer";
    private static final String EXTRA_TAG = "should";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, Map data, JsToNativeCallBack<Void> callBack) {
        // The value is cast to Boolean as is, so a missing "should" key sets null. The setter is
        // static and does not use this host.
        JarvisWebviewManager.setmH5PopGestureRecognizer((Boolean) data.get(EXTRA_TAG));
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }
}
