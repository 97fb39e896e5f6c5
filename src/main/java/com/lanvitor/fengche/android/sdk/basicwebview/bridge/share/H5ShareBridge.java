/*
 * Intercept bridge for sharing, taking ShareParams in and giving a ShareAdapterItem back through a
 * Tower.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface H5ShareBridge extends InterceptBridge {
    /**
     * Receives the Context with the Tower typed from share parameters to the share adapter item.
     */
    void obtainShareBridgeParams(Context context, Tower<ShareParams, ShareAdapterItem> tower);

    /**
     * Redeclared only to restate the inherited non-null name contract.
     */
    @NonNull
    @Override
    String nameOfBridge();
}
