/*
 * Exposes the inherited OpenVCBridge module under the name "SCCRNModuleBridge" and adds
 * ModuleBridge, which forwards its arguments to OpenVCBridge unchanged, so both names lead to the
 * same handling.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * @Description: OpenVCBridge 方法的别名 ModuleBridge
 */

public class SCCRNModuleBridgeModule extends SCCRNOpenVCBridgeModule {

    public SCCRNModuleBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNModuleBridge";
    }

    @ReactMethod
    public void ModuleBridge(ReadableMap data, Callback callback) {
        OpenVCBridge(data, callback);
    }
}
