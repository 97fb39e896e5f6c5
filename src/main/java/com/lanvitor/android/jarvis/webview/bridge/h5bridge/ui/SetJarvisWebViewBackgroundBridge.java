/*
 * Lets page script set the background colour of the web-view fragment from a colour string. It
 * does nothing when the fragment is not alive or the item is null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import android.graphics.Color;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebViewBackgroundItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

public class SetJarvisWebViewBackgroundBridge extends JarvisWebviewJsBridge<JarvisWebViewBackgroundItem, Void> {
    public static final String BRIDGE_SET_COLOR = "SetJarvisWebViewBackground";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String s, JarvisWebViewBackgroundItem item, JsToNativeCallBack<Void> callback) {
        if (!FragmentUtil.isFragmentAlive(fragment)) return;
        if(item != null) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name.
                // Input it rejects throws, the catch below absorbs it, and the background stays as
                // it was.
                fragment.setBackgroundColor(Color.parseColor(item.getColor()));
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public String nameOfBridge() {
        return BRIDGE_SET_COLOR;
    }
}
