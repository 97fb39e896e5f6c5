/*
 * Changes the title shown in the web view's bar. After checking that the fragment is alive and has
 * a navigation instruction, it marks the page's TitleBarCenter as enabled and passes it to
 * changeTitle. Nothing is sent back to the page.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

/**
 * 修改当前webView中显示的标题
 */
public final class ChangeWebViewTitleBridge extends JarvisWebviewJsBridge<TitleBarCenter, Void> {
    /**
     * Name the page uses to call this bridge.
     */
    private static final String SET_WEBVIEW_TITLE_BRIDGE = "JarvisChangeWebViewTitle";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String callbackName, TitleBarCenter titleBarCenter, JsToNativeCallBack<Void> back) {
        // Skips the work once the fragment is no longer alive.
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }

        NavigationInstruction navigationInstruction = fragment.getNavigationInstruction();
        // Without a navigation instruction the title cannot be changed, so the call is dropped.
        if (navigationInstruction == null) {
            return;
        }
        // Overrides any enable value the page sent before the title is applied.
        titleBarCenter.setEnable(true);
        navigationInstruction.changeTitle(titleBarCenter);
    }

    @Override
    public String nameOfBridge() {
        return SET_WEBVIEW_TITLE_BRIDGE;
    }
}
