/*
 * Intercept bridge for capturing a picture, moving a PickImageItem input to a ResultPickImageItem
 * result through a Tower.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface CapturePicBridge extends InterceptBridge {
    /**
     * Receives the Context together with the Tower typed from pick request to pick result.
     */
    void capturePicBridge(Context context, Tower<PickImageItem, ResultPickImageItem> tower);

    /**
     * Redeclared only to restate the inherited non-null name contract.
     */
    @NonNull
    @Override
    String nameOfBridge();
}
