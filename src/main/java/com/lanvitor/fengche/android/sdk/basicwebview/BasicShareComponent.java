/*
 * Carries share requests from the web view to native code. Picture, text and link shares, and
 * share parameters, each look up a type-specific bridge in the loader and call it directly when
 * found, falling back to an IntellijCall otherwise. Beauty and multi-image shares go straight to
 * the router. Immediate shares pass the channel and item, while share parameters travel inside a
 * tower.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5ShareBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeShareLink;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeSharePic;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeShareText;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

final class BasicShareComponent implements ShareComponent {
    private final Context context;
    private final Loader loader;

    BasicShareComponent(Context context, Loader loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public void onSharePicImmediately(int channel, SharePicItem sharePic) {
        // Loader keys carry a per-type underscore suffix, while the router fallback uses the bare
        // H5SingleShareBridge name with the share type as the action.
        if (loader.bridgeByName("H5SingleShareBridge_sharePic") instanceof H5SingleShareBridgeSharePic) {
            ((H5SingleShareBridgeSharePic)loader.bridgeByName("H5SingleShareBridge_sharePic")).shareBridgeSharePic(context, channel, sharePic);
        } else {
            // The channel argument is sent under the key platform, and the item under a key equal
            // to the action name.
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "sharePic")
                    .put("platform", channel)
                    .put("sharePic", sharePic), context);
        }
    }

    /**
     * Text shares follow the picture path, keyed on H5SingleShareBridge_shareText and action
     * shareText.
     */
    @Override
    public void onShareTextImmediately(int channel, ShareTextItem shareText) {
        if (loader.bridgeByName("H5SingleShareBridge_shareText") instanceof H5SingleShareBridgeShareText) {
            ((H5SingleShareBridgeShareText)loader.bridgeByName("H5SingleShareBridge_shareText")).shareBridgeShareText(context, channel, shareText);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "shareText")
                    .put("platform", channel)
                    .put("shareText", shareText), context);
        }
    }

    @Override
    public void onShareLinkImmediately(int channel, ShareLinkItem shareLink) {
        // Follows the same pattern as the picture and text shares, keyed on the shareLink suffix
        // and action.
        if (loader.bridgeByName("H5SingleShareBridge_shareLink") instanceof H5SingleShareBridgeShareLink) {
            ((H5SingleShareBridgeShareLink)loader.bridgeByName("H5SingleShareBridge_shareLink")).shareBridgeShareLink(context, channel, shareLink);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "shareLink")
                    .put("platform", channel)
                    .put("shareLink", shareLink), context);
        }
    }

    /**
     * There is no loader lookup here: this share type is always routed, under action shareBeauty.
     */
    @Override
    public void onShareBeautyImmediately(int channel, ShareBeautyItem shareBeauty) {
        IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "shareBeauty")
                .put("platform", channel)
                .put("shareBeauty", shareBeauty), context);
    }

    /**
     * Also router-only; the parameter key is shareMultiImage, matching the action rather than the
     * argument name.
     */
    @Override
    public void onShareMultiImageImmediately(int channel, ShareMultiImageItem multiPic) {
        IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "shareMultiImage")
                .put("platform", channel)
                .put("shareMultiImage", multiPic), context);
    }

    /**
     * Share parameters use a different bridge, H5ShareBridge, and pass the whole tower, whose
     * result type is ShareAdapterItem. The router fallback uses action shareParam with the tower
     * as its only parameter.
     */
    @Override
    public void onSetShareParams(Tower<ShareParams,ShareAdapterItem> tower) {
        if (loader.bridgeByName("H5ShareBridge") instanceof H5ShareBridge) {
            ((H5ShareBridge)loader.bridgeByName("H5ShareBridge")).obtainShareBridgeParams(context, tower);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5ShareBridge", "shareParam")
                    .put("tower", tower), context);
        }
    }
}
