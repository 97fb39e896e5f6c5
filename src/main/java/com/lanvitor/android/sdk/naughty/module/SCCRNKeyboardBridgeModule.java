/*
 * Registers a native module with no methods of its own; JavaScript finds it under the name getName
 * returns, so renaming that string breaks the lookup.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The keyboard bridge of the container's RN package.
 */
public class SCCRNKeyboardBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNKeyboardBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNKeyboardBridge";
    }
}
