/*
 * Handles jarvisPostNotifications by passing each named event in the input list to
 * JarvisEventStation.notifyObserver. Unlike the add and remove bridges, it does not check whether
 * the fragment is alive, and it never calls back.
 */
package com.lanvitor.android.jarvis.webview.bridge.event;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisPostNotificationsModel;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.event.JarvisEventStation;

import java.util.HashMap;

public class JarvisPostNotificationsBridge extends JarvisWebviewJsBridge<JarvisPostNotificationsModel, Void> {

    public static final String BRIDGE_NAME = "jarvisPostNotifications";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String method, JarvisPostNotificationsModel data,
                            JsToNativeCallBack<Void> callback) {

        // Missing input or a missing event list ends the call with nothing posted.
        if (data == null || data.getData() == null) {
            return;
        }

        for (JarvisPostNotificationsModel.Event item : data.getData()) {
            // Null or unnamed entries are skipped without stopping the rest of the list.
            if (item == null || item.getName() == null) {
                continue;
            }
            // Null event data is replaced by an empty HashMap, so a map and never null is passed
            // on.
            JarvisEventStation.getInstance().notifyObserver(item.getName(), item.getData() == null ? new HashMap() : item.getData());
        }
    }

    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }
}
