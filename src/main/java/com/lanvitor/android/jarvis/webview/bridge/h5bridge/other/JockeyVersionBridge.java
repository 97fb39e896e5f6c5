/*
 * Answers the page with a fixed version item holding H5 jockey version "1" and platform "android".
 * The host and the input are ignored and no state is read or changed, so every call returns the
 * same values.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultJockeyVersionItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

public class JockeyVersionBridge extends JarvisWebviewJsBridge<Void, ResultJockeyVersionItem> {
    private static final String JOCKEY_VERSION_BRIDGE = "JockeyVersionBridge";
    /**
     * These two constants are the only source of the reply, so changing them changes what every
     * page receives.
     */
    private static final String WEB_VERSION = "1";
    private static final String WEB_PLATFORM = "android";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, Void data, JsToNativeCallBack<ResultJockeyVersionItem> callBack) {
        ResultJockeyVersionItem jockeyVersionItem = new ResultJockeyVersionItem();
        jockeyVersionItem.setH5JockeyVersion(WEB_VERSION);
        jockeyVersionItem.setPlatform(WEB_PLATFORM);
        callBack.callBack(jockeyVersionItem);
    }

    @Override
    public String nameOfBridge() {
        return JOCKEY_VERSION_BRIDGE;
    }
}
