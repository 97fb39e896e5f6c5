/*
 * React Native module "SCCRNAppData" that exposes RNManager's constants both as module constants
 * and through the getAppData callback, where values are sent as strings.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.Map;
import java.util.Set;

/**
 * @Description: app数据丢给RN
 */

public class SCCRNAppDataBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNAppDataBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getAppData(Callback callback) {
        Map<String, Object> data = getConstants();
        // With no constants the callback receives the string "{}" instead of a map, so the JS side
        // must handle both shapes.
        if (data == null || data.isEmpty()) {
            callback.invoke(null, "{}");
            return;
        }

        WritableMap map = Arguments.createMap();
        Set<String> keySet = data.keySet();
        for (String key : keySet) {
            Object o = data.get(key);
            // Null values are skipped, and every other value is sent as its toString() text, so
            // numbers and booleans arrive in JS as strings.
            if (o == null) {
                continue;
            }
            map.putString(key, o.toString());
        }
        callback.invoke(null, map);
    }

    @Override
    public Map<String, Object> getConstants() {
        return RNManager.getConstants();
    }

    @Override
    public String getName() {
        return "SCCRNAppData";
    }

}
