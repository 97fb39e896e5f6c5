/*
 * Passes a TitleBarButton decoded from page script straight to updateButtons. Unlike the
 * Set*BarBridge classes, which build one item themselves, this bridge takes the mode, items and
 * colours all from the page.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.FragmentUtil;

public final class UpdateTitleButtonBridge extends JarvisWebviewJsBridge<TitleBarButton, Void> {
    private static final String UPDATE_BUTTON = "JarvisUpdateButton";

    @Override
    public void onTriggered(final JarvisWebviewFragment fragment, String s, TitleBarButton buttons, JsToNativeCallBack<Void> callback) {
        if (!FragmentUtil.isFragmentAlive(fragment)) return;

        NavigationInstruction instruction = fragment.getNavigationInstruction();
        if (instruction == null) {
            return;
        }
        // No check on mode or items is made here; whatever the page sent is handed on as is.
        instruction.updateButtons(buttons);
    }

    @Override
    public String nameOfBridge() {
        return UPDATE_BUTTON;
    }
}
