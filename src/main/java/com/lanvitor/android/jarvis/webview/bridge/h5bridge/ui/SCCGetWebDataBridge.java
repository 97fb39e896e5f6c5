/*
 * Returns container data to the page: a map whose single entry, statusBarHeight, is read through
 * StatusBarUtil for the fragment's context. If the fragment is not alive or has no context, it
 * returns without calling back, so the page gets no answer.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.navigation.util.StatusBarUtil;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取当前h5容器的相关数据
 */

public class SCCGetWebDataBridge extends JarvisWebviewJsBridge<Void, Map> {

    /**
     * Public name the page uses to call this bridge.
     */
    public static final String SCC_GET_WEB_DATA = "SCCGetWebData";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String callbackName, Void input, JsToNativeCallBack<Map> nativeToJsCallback) {
        // The context is required because the status bar height is measured from it.
        if (!FragmentUtil.isFragmentAlive(fragment) || fragment.getContext() == null) {
            return;
        }
        // Built as a map of integers and handed to a callback typed with a raw Map.
        Map<String, Integer> backWebData = new HashMap<>();
        backWebData.put("statusBarHeight", StatusBarUtil.getStatusBarHeight(fragment.getContext()));
        nativeToJsCallback.callBack(backWebData);
    }

    @Override
    public String nameOfBridge() {
        return SCC_GET_WEB_DATA;
    }
}
