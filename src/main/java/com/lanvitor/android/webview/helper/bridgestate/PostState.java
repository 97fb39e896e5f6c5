/*
 * Sends an event and its payload to the page through Jockey. When a callback is given, it waits
 * for the page's reply map, turns it into the callback's declared type and delivers it wrapped in
 * a Tower. The WebView used by send is whatever setWebView last stored, and stays null if it was
 * never called.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyCallback;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class PostState<T, C> implements State {

    private String eventName;
    private T data;
    private Callback<C> callback;
    private WebView webView;

    public PostState(String eventName, T data, Callback<C> callback) {
        this.eventName = eventName;
        this.data = data;
        this.callback = callback;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void process(Jockey jockey) {
        // With no callback the event is sent one way, and any reply from the page is ignored.
        if (callback == null) {

            // post信息给H5
            jockey.send(eventName, webView, data);
        } else {

            // 有回调时，等待H5回传数据
            jockey.send(eventName, webView, data, new JockeyCallback() {
                public void call(Map<Object, Object> data) {

                    // 定义type类型，主要是用gson解析
                    Type classType = callback.getClassType();
                    Tower tower;
                    // If the reply map's runtime class is exactly the callback's type, the map is
                    // passed on unchanged. Any other type goes through a JSON round trip into
                    // Gson.
                    if (data.getClass() == classType) {
                        tower = new Tower<>(data);
                    } else {

                        // 回传数据先转为json，再用gson解析
                        String json = new JSONObject(data).toString();

                        Gson gson = InternalUtil.getGson();
                        // Gson builds a C from the map's JSON text; for example, a reply holding
                        // key "name" fills a field called name on the target class.
                        C c = gson.fromJson(json, classType);
                        tower = new Tower<>(c);
                    }
                    callback.call(tower);
                }
            });
        }
    }
}
