/*
 * Hides the page progress bar once a page has finished loading, and reports the fixed name this
 * bridge is looked up by.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageFinishedBridge;

/**
 * Description：UI层页面结束加载的处理
 */
public class DefaultPageFinishedBridgeImpl implements PageFinishedBridge {
    @Override
    public void onPageFinished(ProgressBar mProgressBar, String url) {
        // A null bar is skipped, so hosts without a progress bar can still call this.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "PageFinishedBridge";
    }
}
