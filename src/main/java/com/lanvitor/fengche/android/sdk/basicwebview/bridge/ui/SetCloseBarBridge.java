/*
 * Intercept bridge with paired show and hide hooks for a close control on a BasicWebViewTitleBar.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import androidx.annotation.NonNull;
import android.view.View;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetCloseBarBridge extends InterceptBridge {
    /**
     * Showing returns a View for the close control, while hiding returns nothing and gets only the
     * title bar.
     */
    View onShowClose(BasicWebViewTitleBar titleBar);

    void onHideClose(BasicWebViewTitleBar titleBar);

    @NonNull
    @Override
    String nameOfBridge();
}
