/*
 * Single-type share bridge for links, taking the share type and a ShareLinkItem payload.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5SingleShareBridge;

public interface H5SingleShareBridgeShareLink extends H5SingleShareBridge {
    /**
     * The share type arrives as a separate int next to the ShareLinkItem payload.
     */
    void shareBridgeShareLink(Context context, int shareType, ShareLinkItem shareLinkItem);

    @Override
    String realNameOfBridge();

    @NonNull
    @Override
    String nameOfShareType();

    @NonNull
    @Override
    String nameOfBridge();
}
