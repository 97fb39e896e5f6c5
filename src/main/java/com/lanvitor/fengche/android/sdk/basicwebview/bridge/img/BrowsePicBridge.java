/*
 * Intercept bridge for browsing images, moving a BrowseImageItem input to a ResultBrowseImageItem
 * result through a Tower.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface BrowsePicBridge extends InterceptBridge {
    /**
     * Receives the Context together with the Tower typed from input item to result item.
     */
    void browsePicBridge(Context context, Tower<BrowseImageItem, ResultBrowseImageItem> tower);

    /**
     * Redeclared only to restate the inherited non-null name contract.
     */
    @NonNull
    @Override
    String nameOfBridge();
}
