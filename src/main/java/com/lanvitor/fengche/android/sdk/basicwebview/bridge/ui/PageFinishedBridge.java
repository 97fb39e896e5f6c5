/*
 * Intercept hook for a finished page, given the page's ProgressBar and the url.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import androidx.annotation.NonNull;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface PageFinishedBridge extends InterceptBridge {
    /**
     * The ProgressBar is passed in so the bridge can act on it when the page finishes.
     */
    void onPageFinished(ProgressBar progressBar, final String url);

    @NonNull
    @Override
    String nameOfBridge();
}
