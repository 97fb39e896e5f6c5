/*
 * Registers a Jockey handler for an event raised by the page. Each payload is converted to the
 * callback's type the same way PostState converts replies. The Tower also carries the completion
 * listener that Jockey supplies for that message.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.google.gson.Gson;
import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class SubscribeState<T> implements State {

    private String eventName;
    private Callback<T> callback;

    public SubscribeState(String eventName, Callback<T> callback) {
        this.eventName = eventName;
        this.callback = callback;
    }

    public void process(Jockey jockey) {

        // The handler stays registered under eventName until Jockey's off is called for that name,
        // as UnsubscribeState does.
        jockey.on(eventName, new JockeyHandler() {

            @Override
            public void doPerform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {

                Type classType = callback.getClassType();
                Tower tower;
                // An exact class match hands the raw map over; every other type is rebuilt by Gson
                // from the map's JSON.
                if (data.getClass() == classType) {
                    tower = new Tower<>(data, onCompletedListener);
                } else {

                    // 回传数据先转为json，再用gson解析
                    String json = new JSONObject(data).toString();

                    Gson gson = InternalUtil.getGson();
                    T t = gson.fromJson(json, classType);
                    tower = new Tower<>(t, onCompletedListener);
                }
                callback.call(tower);
            }
        });
    }
}
