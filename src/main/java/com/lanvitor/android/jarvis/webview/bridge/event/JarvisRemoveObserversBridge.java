/*
 * Handles jarvisRemoveObservers by unregistering the calling fragment from JarvisEventStation for
 * each listed notification name.
 */
package com.lanvitor.android.jarvis.webview.bridge.event;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisAddObserversModel;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.event.JarvisEventStation;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

/**
 * Reuses JarvisAddObserversModel as its input, so add and remove calls carry the same
 * notificationNames shape.
 */
public class JarvisRemoveObserversBridge extends JarvisWebviewJsBridge<JarvisAddObserversModel, Void> {

    public static final String BRIDGE_NAME = "jarvisRemoveObservers";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String method, JarvisAddObserversModel data,
                            JsToNativeCallBack<Void> callback) {

        // Fragments that are not alive are left as they are, so nothing is removed for them.
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }

        // Null input or a null name list removes nothing, and the callback is not used.
        if (data != null && data.getNotificationNames() != null) {
            for (String item : data.getNotificationNames()) {
                JarvisEventStation.getInstance().removeObserver(item, fragment);
            }
        }
    }

    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }
}
