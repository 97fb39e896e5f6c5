/*
 * Removes one title bar button that the page identifies by mode and position. Once the fragment is
 * alive and has a navigation instruction, both values are forwarded to deleteButton. Nothing is
 * sent back to the page.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

/**
 * 动态删除标题栏上的按钮
 */
public final class DeleteTitleButtonBridge extends JarvisWebviewJsBridge<TitleBarIndexBean, Void> {
    private static final String DELETE_BUTTON = "JarvisDeleteButton";

    @Override
    public void onTriggered(JarvisWebviewFragment fragment, String callbackName, TitleBarIndexBean titleBarIndexBean, JsToNativeCallBack<Void> back) {
        // Skips the work once the fragment is no longer alive.
        if (!FragmentUtil.isFragmentAlive(fragment)) {
            return;
        }
        NavigationInstruction navigationInstruction = fragment.getNavigationInstruction();
        // Without a navigation instruction there is no title bar to remove a button from.
        if (navigationInstruction == null) {
            return;
        }
        // This overload takes mode first and then position, the reverse of the order the
        // TitleBarIndexBean constructor receives them in ControlWebVCBridge.
        navigationInstruction.deleteButton(titleBarIndexBean.getMode(), titleBarIndexBean.getPosition());
    }

    @Override
    public String nameOfBridge() {
        return DELETE_BUTTON;
    }
}
