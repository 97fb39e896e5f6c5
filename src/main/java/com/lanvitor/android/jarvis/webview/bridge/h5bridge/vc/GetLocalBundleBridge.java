/*
 * Answers an H5 request with the list of installed local H5 bundles. It takes
 * BundleManager.requireLocalH5Bundles(), serializes it to JSON with a new Gson through the NBS
 * instrumentation wrapper, and passes that string to the JS callback. Nothing is sent back when
 * the fragment has no activity or the activity has no intent.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

/**
 * 描述      : 获取已安装的的本地bundle的信息。将本地bundle信息返回给H5
 */
@Instrumented
@NBSInstrumented
public class GetLocalBundleBridge extends JarvisWebviewJsBridge<Void, String> {
    private static final String GET_LOCAL_BUNDLE_BRIDGE = "GetLocalBundleBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String bundleNameOrUrl, Void data, JsToNativeCallBack<String> jsToNativeCallBack) {
        Activity activity = fragment.getActivity();
        // A detached fragment gets no reply at all, so the JS side must not rely on its callback
        // always firing.
        if (activity == null) {
            return;
        }
        if (activity.getIntent() != null) {
            jsToNativeCallBack.callBack(NBSGsonInstrumentation.toJson(new Gson(),BundleManager.requireLocalH5Bundles()));
        }
    }

    @Override
    public String nameOfBridge() {
        // This string is the bridge name that the JS side passes to pick this handler.
        return GET_LOCAL_BUNDLE_BRIDGE;
    }
}
