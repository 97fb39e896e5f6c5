/*
 * Hands the web view's image requests for picking, browsing and cropping to bridges looked up by
 * name from the loader. Each method calls the bridge directly when the loader returns one of the
 * expected type. Otherwise it sends an IntellijCall with action bridge that carries only the
 * tower, so whichever side handles the request works through that tower.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.BrowsePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CutImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

final class BasicImageComponent implements ImageComponent {

    private final Context context;
    private final Loader loader;

    BasicImageComponent(Context context, Loader loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public void onPickPic(Tower<PickImageItem, ResultPickImageItem> tower) {
        // The loader is queried twice, once for the type check and once for the call, so the same
        // name must resolve to an object of the same type both times.
        if (loader.bridgeByName("CapturePicBridge") instanceof CapturePicBridge) {
            ((CapturePicBridge)loader.bridgeByName("CapturePicBridge")).capturePicBridge(context, tower);
        } else {
            // Only the tower is sent; unlike the activity component, no protocol or callback list
            // is added.
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("CapturePicBridge", "bridge")
                    .put("tower", tower), context);
        }
    }


    @Override
    public void onBrowsePics(Tower<BrowseImageItem, ResultBrowseImageItem> tower) {
        if (loader.bridgeByName("BrowsePicBridge") instanceof BrowsePicBridge) {
            ((BrowsePicBridge)loader.bridgeByName("BrowsePicBridge")).browsePicBridge(context, tower);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("BrowsePicBridge", "bridge")
                    .put("tower", tower), context);
        }
    }

    /**
     * Follows the same lookup-then-fallback shape as the two methods above, keyed on
     * CutImageBridge.
     */
    @Override
    public void onCutImage(Tower<CutImageItem, ResultCutImageItem> tower) {
        if (loader.bridgeByName("CutImageBridge") instanceof CutImageBridge) {
            ((CutImageBridge)loader.bridgeByName("CutImageBridge")).cutImageBridge(context, tower);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("CutImageBridge", "bridge")
                    .put("tower", tower), context);
        }
    }


}
