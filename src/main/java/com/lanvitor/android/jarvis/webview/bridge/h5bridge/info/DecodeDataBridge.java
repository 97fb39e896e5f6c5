/*
 * Switches the data-encoding setting of the fragment's Jockey instance on or off at the page's
 * request. It acts only when the request map holds a Boolean under "decode" and the Jockey is a
 * DefaultJockeyImpl. The callback is never used.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.info;

import com.jockeyjs.DefaultJockeyImpl;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import java.util.Map;

public class DecodeDataBridge extends JarvisWebviewJsBridge<Map, Void> {

    public static final String DECODE_DATA_BRIDGE = "DecodeDataBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String action, Map params,
                            JsToNativeCallBack<Void> callBack) {
        // Any other input, such as a missing key, a string "true" or another Jockey type, is
        // ignored without a reply.
        if (params != null &&
                params.get("decode") instanceof Boolean &&
                webviewFragment.getJockey() instanceof DefaultJockeyImpl) {
            // The Boolean is passed to setEncodeData unchanged, not inverted.
            Boolean shouldDecode = (Boolean) params.get("decode");
            ((DefaultJockeyImpl) webviewFragment.getJockey()).setEncodeData(shouldDecode);
        }
    }

    @Override
    public String nameOfBridge() {
        return DECODE_DATA_BRIDGE;
    }
}
