/*
 * Lets page script turn pull-to-refresh on or off and start or end a refresh, reading show,
 * protocol and action from a raw map. Keys with the wrong type are skipped rather than rejected,
 * so one call may carry any mix of the three.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

import java.util.Map;

/**
 * 给webview设置是否打开下拉刷新.
 * input : {
 * show: boolean,
 * protocol: string
 * }
 * <p>
 * 如果show为true的话,protocol必须填写,成功打开下拉刷新
 */

public class SetRefreshBridge extends JarvisWebviewJsBridge<Map, Map> {
    private static final String BRIDGE_NAME = "JarvisSetRefreshEnable";
    private static final String SHOW = "show";
    private static final String PROTOCOL = "protocol";
    private static final String ACTION = "action";

    @Override
    public void onTriggered(final JarvisWebviewFragment fragment, String s, Map map, JsToNativeCallBack<Map> callback) {
        if (!FragmentUtil.isFragmentAlive(fragment)) return;

        Object showStr = map.get(SHOW);
        Object protocolObj = map.get(PROTOCOL);

        // Defaults to empty when protocol is missing or not a string; this value is still passed
        // to updateRefreshStatus.
        String protocol = "";

        if (protocolObj instanceof String) {
            protocol = (String) protocolObj;
        }

        // Only a real Boolean counts; a string such as "true" leaves the refresh status untouched.
        if (showStr instanceof Boolean) {
            fragment.updateRefreshStatus((Boolean) showStr, protocol, "DEFINE_PROTOCOL");
        }

        // Checked after show, so one call can enable refresh and start it at once, e.g.
        // {show:true, protocol:"p", action:"start"}. Action values other than "start" and "end"
        // are ignored.
        Object action = map.get(ACTION);
        if (action instanceof String) {
            if ("start".equals(action)) fragment.startRefresh();
            else if ("end".equals(action)) fragment.endRefresh();
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }
}
