/*
 * Pushes the page's loading progress into the progress bar, and reports the fixed name this bridge
 * is looked up by.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import androidx.annotation.NonNull;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageProgressBridge;

/**
 * Description：UI层页面加载进度监听的处理
 */
public class DefaultPageProgressBridgeImpl implements PageProgressBridge {
    @Override
    public void onPageProgress(ProgressBar mProgressBar, int newProgress) {
        if (mProgressBar != null) {
            // The value is passed on unchanged, and the bar clamps it to its own range of 0 to its
            // max.
            mProgressBar.setProgress(newProgress);
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "PageProgressBridge";
    }
}
