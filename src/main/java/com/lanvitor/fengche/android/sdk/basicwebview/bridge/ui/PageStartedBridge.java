/*
 * Intercept hook for a page start, given the page's ProgressBar and the url.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import androidx.annotation.NonNull;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface PageStartedBridge extends InterceptBridge {
    /**
     * The ProgressBar is passed in so the bridge can act on it as the page starts.
     */
    void onPageStarted(ProgressBar progressBar, final String url);

    @NonNull
    @Override
    String nameOfBridge();
}
