/*
 * React Native module "SCCRNHostData" that gives JS the host parameters from RNManager.handleHost,
 * both as module constants and through the getHostData callback.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class SCCRNHostDataBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNHostDataBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The host parameters are copied into a new HashMap, so the returned constants are a
        // separate map from the one handleHost returns.
        HashMap<String, Object> constants = new HashMap<>();
        constants.putAll(RNManager.getInstance().handleHost());
        return constants;
    }

    @Override
    public String getName() {
        return "SCCRNHostData";
    }

    @ReactMethod
    public void getHostData(Callback callback) {
        // Without a React context the method returns before invoking the callback, so JS gets no
        // reply.
        if (getReactApplicationContext() == null) return;
        //获取宿主的参数
        Map<String, String> params = RNManager.getInstance().handleHost();
        WritableMap map = Arguments.createMap();
        // With empty or null host params the callback gets an empty map.
        if (params != null && !params.isEmpty()) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                String val = params.get(key);
                // Entries with null values are skipped, so those keys are absent in JS.
                if (val == null) {
                    continue;
                }
                map.putString(key, val);
            }
        }
        callback.invoke(null, map);
    }


}
