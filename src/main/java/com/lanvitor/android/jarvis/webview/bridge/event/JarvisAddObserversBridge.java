/*
 * Handles the jarvisAddObservers call by registering the calling fragment in the shared
 * JarvisEventStation singleton under each listed notification name. JarvisRemoveObserversBridge
 * takes the same model and undoes this, and the reply callback is never invoked.
 */
package com.lanvitor.android.jarvis.webview.bridge.event;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisAddObserversModel;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.event.JarvisEventStation;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

public class JarvisAddObserversBridge extends JarvisWebviewJsBridge<JarvisAddObserversModel, Void> {

    public static final String BRIDGE_NAME = "jarvisAddObservers";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String method, JarvisAddObserversModel data,
                            JsToNativeCallBack<Void> callback) {

        // A fragment that FragmentUtil reports as not alive is never registered.
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }

        // Null input or a null name list registers nothing; with two names, registerObserver is
        // called twice.
        if (data != null && data.getNotificationNames() != null) {
            for (String item : data.getNotificationNames()) {
                JarvisEventStation.getInstance().registerObserver(item, fragment);
            }
        }
    }

    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }
}
