/*
 * Intercept hook for page errors, given the page url, an int error code and a description string.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface PageErrorBridge extends InterceptBridge {
    /**
     * The parameters are final, so implementations cannot reassign them.
     */
    void onPageError(final String url, final int errorCode, final String description);

    @NonNull
    @Override
    String nameOfBridge();
}
