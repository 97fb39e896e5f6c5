/*
 * Shows or hides the close button on the web view title bar, always with the bundled close icon,
 * and reports this bridge's fixed name.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import androidx.annotation.NonNull;
import android.view.View;

import com.lanvitor.fengche.android.sdk.basicwebview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

/**
 * Description：UI层的Close View 的处理
 */
public class DefaultSetCloseBarBridgeImpl implements SetCloseBarBridge {
    @Override
    public View onShowClose(BasicWebViewTitleBar basicWebViewTitleBar) {
        if (basicWebViewTitleBar != null) {
            basicWebViewTitleBar.showCloseBtn(R.drawable.saas_basic_webview_titlebar_close_icon);
            return basicWebViewTitleBar.getCloseView();
        }
        return null;
    }

    @Override
    public void onHideClose(BasicWebViewTitleBar basicWebViewTitleBar) {
        if (basicWebViewTitleBar != null) {
            basicWebViewTitleBar.hideCloseBtn();
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "SetCloseBarBridge";
    }
}
