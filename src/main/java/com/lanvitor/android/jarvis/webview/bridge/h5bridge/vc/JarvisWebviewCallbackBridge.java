/*
 * Passes the map sent by JS to the fragment's routeInvokeCallback and reports the boolean it
 * returns, wrapped in a JarvisWebviewCallbackBridgeResult. The call is made only when FragmentUtil
 * says the fragment is alive and it still has an activity; otherwise the JS callback is never
 * invoked.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewCallbackBridgeResult;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.Map;

/**
 * 处理业务的回调
 */
public class JarvisWebviewCallbackBridge extends JarvisWebviewJsBridge<Map, JarvisWebviewCallbackBridgeResult> {

    public static final String JARVIS_WEBVIEW_CALLBACK_BRIDGE = "JarvisWebviewCallbackBridge";

    public static final String TYPE_CALLBACK_BRIDGE = "type_jarvis_callback";

    @Override
    public void onTriggered(JarvisWebviewFragment webviewFragment, String bundleNameOrUrl, Map data, JsToNativeCallBack<JarvisWebviewCallbackBridgeResult> jsToNativeCallBack) {

        FragmentActivity activity = webviewFragment.getActivity();

        // Both checks come before routing so that a torn-down fragment is never asked to route a
        // callback.
        if (!FragmentUtil.isFragmentAlive(webviewFragment) || activity == null) {
            return;
        }

        // The map is passed unchanged; the fragment decides which callback it targets, and the
        // boolean only tells JS whether routing succeeded.
        boolean routerInvokeResult = webviewFragment.routeInvokeCallback(data);
        jsToNativeCallBack.callBack(new JarvisWebviewCallbackBridgeResult(routerInvokeResult));
    }

    @Override
    public String nameOfBridge() {
        return JARVIS_WEBVIEW_CALLBACK_BRIDGE;
    }
}
