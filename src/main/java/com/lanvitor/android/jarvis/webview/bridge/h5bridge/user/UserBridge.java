/*
 * Answers a web page's request for the user token. It reads the token from the global config's
 * token callback and returns it to the page through the JS callback, as a map under "userToken".
 * The request ends without any callback when no token callback is set, when the page's host
 * matches no entry of a configured host list, or when the token is empty.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.user;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBridge extends JarvisWebviewJsBridge<Map, Map> {
    private static final String USER_BRIDGE = "UserBridge";
    private static final String USER_TOKEN = "userToken";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String activityId, Map map, JsToNativeCallBack<Map> callBack) {
        if (JarvisWebviewConfig.getDefault().getTokenCallback() == null) {
            return;
        }
        JarvisWebviewConfig.LazyCookieCallback hostCallback = JarvisWebviewConfig.getDefault().getCookieCallback();
        // A null list, including the case with no cookie callback, skips the host check entirely;
        // an empty list rejects every page, because trusted stays false.
        List<String> trustedHosts = hostCallback == null ? null : hostCallback.getHostWhiteList();
        if (trustedHosts != null) {
            // A missing WebView or URL gives a null host, which is passed to the matcher as is.
            String urlHost = fragment.getWebView() == null || fragment.getWebView().getUrl() == null ? null : Uri.parse(fragment.getWebView().getUrl()).getHost();
            boolean trusted = false;
            for (String host : trustedHosts) {
                trusted = trusted || JarvisWebviewFragment.isHostInWhiteList(urlHost, host);
            }
            if (!trusted) {
                return;
            }
        }
        String result = JarvisWebviewConfig.getDefault().getTokenCallback().getUserToken();
        LogUtil.instance().d("UserBridge: UserToken:" + result);
        if (TextUtils.isEmpty(result)) {
            LogUtil.instance().e("Tower", "UserToken为空！！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(USER_TOKEN, result);
        callBack.callBack(params);
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        // This is the name under which the page calls this bridge.
        return USER_BRIDGE;
    }
}
