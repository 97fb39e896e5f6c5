/*
 * Intercept bridge that sets the title on a BasicWebViewTitleBar.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetWebViewTitleBridge extends InterceptBridge {
    /**
     * The title text arrives in the data string, with the title bar it applies to.
     */
    void onSetTitle(BasicWebViewTitleBar titleBar, String data);

    @NonNull
    @Override
    String nameOfBridge();
}
