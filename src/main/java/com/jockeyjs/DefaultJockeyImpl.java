/*
 * Numbers each outgoing event and parks its callback under that number in JockeyImpl until the
 * page answers. Events and answers are turned into javascript: URLs loaded into the WebView, with
 * the payload as Gson JSON and answers optionally encoded.
 */
package com.jockeyjs;

import android.util.Base64;
import android.webkit.WebView;

import com.jockeyjs.util.JockeyMsgObserverCenter;
import com.jockeyjs.util.JockeyUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Writes messages into the page through {@code Jockey.trigger} and {@code Jockey.triggerCallback}.
 */
public class DefaultJockeyImpl extends JockeyImpl {

    private final Gson gson = new Gson();
    /**
     * Id of the next outgoing event; the page echoes it back in its callback message.
     */
    private int messageCount = 0;
    private boolean isEncodeData = false;

    /**
     * When set, answers are URL-encoded and then Base64-encoded, and flagged so that the page
     * decodes them.
     */
    public void setEncodeData(boolean isEncodeData) {
        this.isEncodeData = isEncodeData;
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload, JockeyCallback complete) {
        int messageId = messageCount++;
        if (complete != null) {
            add(messageId, complete);
        }
        // %s formats a null payload as the word null, so the page receives a JavaScript null.
        String json = withPayload == null ? null : gson.toJson(withPayload);
        JockeyMsgObserverCenter.getInstance().onMsgSend(type, withPayload);
        JockeyUtil.d("send " + type);
        toWebView.loadUrl(String.format("javascript:Jockey && Jockey.trigger(\"%s\", %d, %s)", type, messageId, json));
    }

    @Override
    public void triggerCallbackOnWebView(WebView webView, int messageId, String data) {
        String script;
        if (isEncodeData && data != null) {
            try {
                // NO_WRAP keeps line breaks out of the Base64 text, which has to stay inside the
                // single-quoted script string.
                String encoded = Base64.encodeToString(URLEncoder.encode(data, "UTF-8").getBytes(), Base64.NO_WRAP);
                script = String.format("javascript:Jockey && Jockey.triggerCallback('{\"data\":\"%s\",\"messageId\":\"%d\",\"encode\":true}')", encoded, messageId);
            } catch (UnsupportedEncodingException e) {
                return;
            }
        } else {
            // Backslashes are escaped first so the backslashes added for quotes and line breaks
            // are not doubled; for example, it's becomes it\'s. The data is placed into the JSON
            // unquoted, so it must itself be JSON.
            String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            script = String.format("javascript:Jockey && Jockey.triggerCallback('{\"data\":%s,\"messageId\":\"%d\"}')", escaped, messageId);
        }
        webView.loadUrl(script);
    }
}
