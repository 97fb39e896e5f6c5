/*
 * Exposes the event-returning protocol call of SCCRNModuleSendEventBridge under another module
 * name and the method name OpenVCBridge, so its callers get the router result as an event.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class SCCRNOpenVCSendEventBridge extends SCCRNModuleSendEventBridge {

    public SCCRNOpenVCSendEventBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNOpenVCSendEventBridge";
    }

    @ReactMethod
    public void OpenVCBridge(ReadableMap options, Callback callback) {
        super.moduleSendEvent(options, callback);
    }
}
