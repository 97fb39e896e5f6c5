/*
 * Intercept bridge with paired show and hide hooks for the right control on a
 * BasicWebViewTitleBar.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import androidx.annotation.NonNull;
import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetRightBarBridge extends InterceptBridge {
    /**
     * Showing takes a MenuItem and returns a View, while hiding gets only the title bar and
     * returns nothing.
     */
    View onShowRight(BasicWebViewTitleBar titleBar, MenuItem menuItem);

    void onHideRight(BasicWebViewTitleBar titleBar);

    @NonNull
    @Override
    String nameOfBridge();
}
