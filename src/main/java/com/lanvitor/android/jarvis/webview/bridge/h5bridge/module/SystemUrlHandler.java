/*
 * Opens a URL given by the web page in whichever app handles ACTION_VIEW for it. It reads the
 * "url" entry from the request data and sets no result.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.MapUtil;

import java.util.Map;

/**
 * <pre>
 *     desc: 使用系统浏览器打开一个URL
 *     method: open/systemUrl
 *     params:
 *     {
 *          "url": "https://www.baidu.com",
 *     }
 *     result:
 *     {
 *          无返回结果
 *     }
 * </pre>
 */
public class SystemUrlHandler extends JarvisWebviewSystemsHandler {

    private static final String URL = "url";

    @Override
    public void dealEvent(JarvisWebviewFragment host, JarvisWebviewData<Map, Map> param) {

        // The whole body is inside the try, so when no app can handle the intent and startActivity
        // throws ActivityNotFoundException, the error is only logged.
        try {
            Activity activity = host.getActivity();

            if (activity == null) {
                return;
            }

            String url = MapUtil.optString(param.getData(), URL, "");

            // Uri.parse does not validate the string, so a malformed URL fails only here, when no
            // activity can handle it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogUtil.instance().e("SystemUrlHandler->dealEvent", e.getMessage());
        }
    }

}
