/*
 * Answers the web view's location request by calling the loader's GPSBridge when one of that type
 * is registered. Otherwise it routes an IntellijCall named GPSBridge, with action bridge and the
 * tower as its only parameter.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.other.GPSBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

final class BasicOtherComponent implements OtherComponent {
    private final Context context;
    private final Loader loader;

    BasicOtherComponent(Context context, Loader loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public void getGPS(Tower<Void, ResultGPSItem> tower) {
        // A null or differently typed result from the loader fails the instanceof check and takes
        // the router path.
        if (loader.bridgeByName("GPSBridge") instanceof GPSBridge) {
            ((GPSBridge)loader.bridgeByName("GPSBridge")).gpsBridge(context, tower);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("GPSBridge", "bridge")
                    .put("tower", tower), context);
        }
    }

}
