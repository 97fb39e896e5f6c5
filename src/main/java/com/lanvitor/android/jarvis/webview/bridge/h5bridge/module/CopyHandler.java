/*
 * Copies a string sent from the web page onto the system clipboard as plain text and reports the
 * outcome through the request's result map. dealEvent takes the activity from the hosting
 * fragment, gets the clipboard service from it, and sets the result once, after the try block.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.jarvis.webview.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc: 拷贝内容到剪切板
 *     method: open/wirelessCopy
 *     params:
 *     {
 *          "content": "Hello Jarvis!",
 *     }
 *     result:
 *     {
 *          "result": 0代表成功，1代表失败
 *     }
 * </pre>
 */
public class CopyHandler extends JarvisWebviewSystemsHandler {

    private static final String RESULT = "result";
    private static final String CONTENT = "content";

    @Override
    public void dealEvent(JarvisWebviewFragment host, JarvisWebviewData<Map, Map> param) {

        Activity activity = host.getActivity();

        // Without an attached activity there is no system service to reach, so the request ends
        // here with no result set.
        if (activity == null) {
            return;
        }

        String content = MapUtil.optString(param.getData(), CONTENT, "");

        Map<String, String> resultMap = new HashMap<>(1);

        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

            if (null == clipboard) {
                return;
            }

            // The clip has no label and carries only the content text.
            ClipData clip = ClipData.newPlainText(null, content);
            clipboard.setPrimaryClip(clip);
            // "0" marks success and "1" a caught failure, as the class comment describes; both
            // paths reach setResult below.
            resultMap.put(RESULT, "0");
        } catch (Exception e) {
            LogUtil.instance().e("CopyHandler->dealEvent", e.getMessage());
            resultMap.put(RESULT, "1");
        }

        param.setResult(resultMap);
    }
}
