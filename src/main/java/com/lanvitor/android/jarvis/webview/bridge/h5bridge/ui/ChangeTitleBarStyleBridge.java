/*
 * Applies a title bar style sent by the page, passing the bean unchanged to the navigation
 * instruction's changeTitleStyle. It does this only if the fragment is still alive and has a
 * navigation instruction; otherwise the call is dropped. The JS callback is never invoked.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarStyleBean;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

/**
 * 修改标题栏的样式
 */
public final class ChangeTitleBarStyleBridge extends JarvisWebviewJsBridge<TitleBarStyleBean, Void> {

    /**
     * Name the page uses to call this bridge.
     */
    private static final String CHANGE_TITLE_BAR_STYLE = "JarvisChangeTitleBarStyle";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String callbackName, TitleBarStyleBean barStyleBean, JsToNativeCallBack<Void> back) {
        // Skips the work once the fragment is no longer alive.
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }
        NavigationInstruction navigationInstruction = fragment.getNavigationInstruction();
        // Without a navigation instruction there is nothing to apply the style to.
        if (navigationInstruction == null) {
            return;
        }
        navigationInstruction.changeTitleStyle(barStyleBean);
    }

    @Override
    public String nameOfBridge() {
        return CHANGE_TITLE_BAR_STYLE;
    }
}
