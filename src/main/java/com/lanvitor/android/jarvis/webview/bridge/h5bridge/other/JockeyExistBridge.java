/*
 * Records on the host fragment that the page already has jockey, then acknowledges with a null
 * reply.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

/**
 * 代表jockey的bridge已经注册，不需要js来注入jockey
 */
public class JockeyExistBridge extends JarvisWebviewJsBridge<Void, String> {
    private static final String JOCKEY_EXIST_BRIDGE = "JockeyExistBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, Void data, JsToNativeCallBack<String> callBack) {
        // For a fragment that is no longer alive, nothing is recorded and the callback is never
        // invoked, so the page gets no answer.
        if (!FragmentUtil.isFragmentAlive(host)) {
            return;
        }
        host.setHasJockey(true);
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return JOCKEY_EXIST_BRIDGE;
    }
}
