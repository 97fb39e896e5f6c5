/*
 * Stores a tag string from the page for the host fragment in JarvisWebviewManager, then replies
 * with null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * 设置 JarvisWebviewFragment 的标志
 */

public class SetWebViewTagBridge extends JarvisWebviewJsBridge<Map, Void> {
    public static final String SET_WEBVIEW_TAG = "SetWebViewTag";
    /**
     * StackManager uses the same key name when it returns a tag to the calling activity.
     */
    private static final String EXTRA_TAG = "tagStr";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, Map data, JsToNativeCallBack<Void> callBack) {
        // The "tagStr" entry is cast to String directly, so a missing key passes null as the tag.
        JarvisWebviewManager.setWebTag(host, (String) data.get(EXTRA_TAG));
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return SET_WEBVIEW_TAG;
    }
}
