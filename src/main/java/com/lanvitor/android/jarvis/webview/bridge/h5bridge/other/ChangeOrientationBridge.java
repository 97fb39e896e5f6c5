/*
 * Lets the page switch the host between landscape and portrait through a map whose "orientation"
 * entry names the wanted mode. The callback is never invoked, so the page gets no answer on either
 * success or failure.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.Map;

/**
 * 改变activity的方向
 */

public class ChangeOrientationBridge extends JarvisWebviewJsBridge<Map, Map> {

    private static final String BRIDGE_NAME = "changeOrientation";
    private static final String ORIENTATION = "orientation";

    @Override
    public void onTriggered(JarvisWebviewFragment host, String bridgeName, Map data, JsToNativeCallBack<Map> callBack) {
        // A fragment that is no longer alive is left untouched.
        if (!FragmentUtil.isFragmentAlive(host)) {
            return;
        }

        Object o = data.get(ORIENTATION);

        // Missing or non-String values end the call silently. Strings other than "landscape" and
        // "portrait" fall through both branches below and change nothing.
        if (o == null || !(o instanceof String)) {
            return;
        }

        String orientation = (String) o;
        if (TextUtils.equals(orientation, "landscape")) {
            // The boolean flag is true for portrait and false for landscape.
            host.setRequestedOrientation(false);
        } else if (TextUtils.equals(orientation, "portrait")) {
            host.setRequestedOrientation(true);
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }
}
