/*
 * Sends native-to-web Jockey messages and callback replies by building "javascript:" URLs and
 * loading them into a WebView. send registers an optional callback under the current message id,
 * serializes the payload with Gson and calls Jockey.trigger in the page. triggerCallbackOnWebView
 * answers an earlier message id in one of two forms, chosen by isEncodeData, which can be switched
 * at runtime: URL-encoded then Base64 text flagged encode:true, or raw JSON escaped for a
 * single-quoted JS string.
 */
package com.lanvitor.android.jarvis.webview.core.jockey;

import android.util.Base64;
import android.webkit.WebView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.jockeyjs.JockeyCallback;
import com.jockeyjs.JockeyImpl;
import com.jockeyjs.util.JockeyUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.net.URLEncoder;

@Instrumented
@NBSInstrumented
public class JarvisJockeyImpl extends JockeyImpl {

    /**
     * Next message id, starting at 0. The callback is added under the id before the increment at
     * the end of send, so the id passed to Jockey.trigger is the key the callback was stored
     * under.
     */
    private int messageCount = 0;
    private Gson gson = GsonUtil.getGson();
    private boolean isEncodeData = false;

    @Override
    public void send(String bridgeName, WebView webView, Object data, JockeyCallback callback) {

        int msgId = messageCount;
        if (callback != null) {
            add(msgId, callback);
        }

        String jsonData = null;
        if (data != null) {
            jsonData = NBSGsonInstrumentation.toJson(gson, data);
        }

        // A null payload leaves jsonData null, which %s formats as the text null, so the page gets
        // a JS null argument. Example: bridge "share", id 3, payload {"a":1} gives
        // javascript:Jockey && Jockey.trigger("share", 3, {"a":1}).
        String evaluateStr = String.format("javascript:Jockey && Jockey.trigger(\"%s\", %d, %s)", bridgeName, msgId, jsonData);
        JockeyUtil.d("发送-->Bridge: " + bridgeName);
        webView.loadUrl(evaluateStr);
        messageCount++;
    }

    /**
     * 参数是否编码,动态设置
     *
     * @param isEncodeData
     */
    public void setEncodeData(boolean isEncodeData) {
        this.isEncodeData = isEncodeData;
    }


    @Override
    public void triggerCallbackOnWebView(WebView webView, int msgId, String data) {
        String evaluateStr;
        try {
            if (isEncodeData && data != null) {
                // URL-encoding first makes the text ASCII, so getBytes gives the same bytes under
                // any default charset before Base64.
                data = URLEncoder.encode(data, "UTF-8");
                String encodedData = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
                evaluateStr = String.format("javascript:Jockey && Jockey.triggerCallback('{\"data\":\"%s\",\"messageId\":\"%d\",\"encode\":true}')", encodedData, msgId);
            } else {
                // The raw JSON becomes the value of "data" inside a single-quoted JS string, so it
                // is escaped to keep quotes, backslashes and line breaks from ending the literal;
                // null data is formatted as null.
                evaluateStr = String.format("javascript:Jockey && Jockey.triggerCallback('{\"data\":%s,\"messageId\":\"%d\"}')", escapeForSingleQuotedJs(data), msgId);
            }
            webView.loadUrl(evaluateStr);
        } catch (Exception ex) {
        }
    }

    /**
     * Escapes backslash, single quote, CR, LF, U+2028 and U+2029, the characters that would end or
     * break a single-quoted JS string literal; everything else is copied unchanged. Example:
     * it's\n becomes it\'s\\n. Returns null for null input.
     */
    private static String escapeForSingleQuotedJs(String value) {
        if (value == null) {
            return null;
        }
        // The extra 16 chars of capacity leave room for a few escapes before the builder has to
        // grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

}
