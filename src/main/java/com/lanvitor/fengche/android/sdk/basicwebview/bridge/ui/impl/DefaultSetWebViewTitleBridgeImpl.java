/*
 * Writes the page title into the web view title bar, and reports the fixed name this bridge is
 * looked up by.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/**
 * Description：UI层Web View 标题的处理
 */
public class DefaultSetWebViewTitleBridgeImpl implements SetWebViewTitleBridge {
    @Override
    public void onSetTitle(BasicWebViewTitleBar basicWebViewTitleBar, String title) {
        if (basicWebViewTitleBar != null) {
            // The title is passed on as given, with no check for null or empty, so any such
            // handling is left to changeTitle; a null bar is simply skipped.
            basicWebViewTitleBar.changeTitle(title);
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetWebViewTitleBridge";
    }
}
