/*
 * Intercept bridge for cutting an image, moving a CutImageItem input to a ResultCutImageItem
 * result through a Tower.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.img;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface CutImageBridge extends InterceptBridge {

    /**
     * Receives the Context together with the Tower typed from cut request to cut result.
     */
    void cutImageBridge(Context context, Tower<CutImageItem, ResultCutImageItem> tower);

    /**
     * Redeclared only to restate the inherited non-null name contract.
     */
    @NonNull
    @Override
    String nameOfBridge();
}
