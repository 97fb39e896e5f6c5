/*
 * Gives the JS page the raw string in the "Tower_h5_data" extra of its hosting activity's launch
 * intent. PushWebVCBridge fills that extra with a JSON string when it opens a new web container,
 * so this bridge is how the opened page reads its input.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

public class GetWebVCDataBridge extends JarvisWebviewJsBridge<Void, String> {

    private static final String GET_WEB_VC_DATA_BRIDGE = "GetWebVCDataBridge";

    //原生Intent Extra参数，通用传递给JS页面
    private static final String EXTRA_H5_DATA = "Tower_h5_data";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String bundleNameOrUrl, Void data, JsToNativeCallBack<String> jsToNativeCallBack) {

        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        if (activity.getIntent() != null) {
            // If the extra was never set, getStringExtra yields null and JS receives null rather
            // than an empty object.
            jsToNativeCallBack.callBack(activity.getIntent().getStringExtra(EXTRA_H5_DATA));
        }

    }

    @Override
    public String nameOfBridge() {
        return GET_WEB_VC_DATA_BRIDGE;
    }
}
