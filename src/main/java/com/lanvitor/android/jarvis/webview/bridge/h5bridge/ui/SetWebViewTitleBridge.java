/*
 * Lets page script replace only the centre title text of the native title bar, leaving buttons and
 * style as they are. The bridge acts only when the fragment is alive and has a
 * NavigationInstruction.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleTextBean;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

/**
 * des: 不改变H5头部的样式，只是修改title标题
 */

public class SetWebViewTitleBridge extends JarvisWebviewJsBridge<TitleTextBean, Void> {
    private static final String SET_WEBVIEW_TITLE_BRIDGE = "SetWebViewTitle";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String s, TitleTextBean content, JsToNativeCallBack<Void> callback) {
        // Nothing is changed for a fragment that FragmentUtil reports as not alive.
        if (!FragmentUtil.isFragmentAlive(fragment)) return;

        NavigationInstruction instruction = fragment.getNavigationInstruction();
        if (instruction == null) {
            return;
        }
        // Wraps the page's title in a TitleBarCenter and passes it on with no check for null or
        // empty text.
        instruction.changeTitle(new TitleBarCenter(content.getTitle()));
    }

    @Override
    public String nameOfBridge() {
        return SET_WEBVIEW_TITLE_BRIDGE;
    }
}
