/*
 * Intercept hook for page load progress, given the ProgressBar and an int progress value.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import androidx.annotation.NonNull;
import android.widget.ProgressBar;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface PageProgressBridge extends InterceptBridge {
    /**
     * The bridge gets the ProgressBar itself, so updating the bar with the progress falls to the
     * implementer.
     */
    void onPageProgress(ProgressBar progressBar, int progress);

    @NonNull
    @Override
    String nameOfBridge();
}
