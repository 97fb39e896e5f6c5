/*
 * Shows the progress bar when a page starts loading, and reports this bridge's fixed name; the
 * finished bridge hides the bar again with GONE.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageStartedBridge;

/**
 * Description：UI层页面开始加载的处理
 */
public class DefaultPageStartedBridgeImpl implements PageStartedBridge {

    @Override
    public void onPageStarted(ProgressBar mProgressBar, String url) {
        if (mProgressBar != null) {
            // VISIBLE brings back a bar that an earlier finished load hid.
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "PageStartedBridge";
    }
}
