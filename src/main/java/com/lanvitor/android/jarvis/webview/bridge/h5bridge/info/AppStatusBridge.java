/*
 * Answers the page's getAppState request with one map entry, "state". Its value is "active" when
 * JarvisWebViewAppStatus reports the app in the foreground and "background" otherwise.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.info;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.event.JarvisWebViewAppStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用状态监控bridge接口
 */
public class AppStatusBridge extends JarvisWebviewJsBridge<Void, Map<String, String>> {

    public static final String GET_APP_STATUS = "getAppState";

    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String action, Void aVoid, JsToNativeCallBack<Map<String, String>> callBack) {
        Map<String, String> resultMap = new HashMap<>();
        boolean appForeground = JarvisWebViewAppStatus.getInstance().isAppForeground();
        // Any state other than foreground, including not yet known, is reported as background.
        String appStatus = appForeground ? "active" : "background";
        resultMap.put("state", appStatus);
        // The reply is sent synchronously on every call; the input carries no data.
        callBack.callBack(resultMap);
    }

    @Override
    public String nameOfBridge() {
        // The page looks this bridge up by the action name getAppState.
        return GET_APP_STATUS;
    }
}
