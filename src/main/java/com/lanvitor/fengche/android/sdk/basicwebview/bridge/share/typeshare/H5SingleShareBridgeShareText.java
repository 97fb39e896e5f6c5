/*
 * Single-type share bridge for text, taking the share type and a ShareTextItem payload.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5SingleShareBridge;

public interface H5SingleShareBridgeShareText extends H5SingleShareBridge {
    /**
     * The share type arrives as a separate int next to the ShareTextItem payload.
     */
    void shareBridgeShareText(Context context, int shareType, ShareTextItem shareTextItem);

    @Override
    String realNameOfBridge();

    @NonNull
    @Override
    String nameOfShareType();

    @NonNull
    @Override
    String nameOfBridge();
}
