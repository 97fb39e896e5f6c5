/*
 * Intercept bridge for location, returning a ResultGPSItem through a Tower that takes no input.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.other;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface GPSBridge extends InterceptBridge {
    /**
     * Void as the Tower's first type argument means no request payload is carried; only the
     * ResultGPSItem result is typed.
     */
    void gpsBridge(Context context, Tower<Void, ResultGPSItem> tower);

    /**
     * Redeclared only to restate the inherited non-null name contract.
     */
    @NonNull
    @Override
    String nameOfBridge();
}
