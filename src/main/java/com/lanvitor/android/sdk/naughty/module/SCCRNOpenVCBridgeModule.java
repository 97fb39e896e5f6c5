/*
 * Opens a native page described by a protocol string and a data map on behalf of React Native
 * JavaScript. OpenVCBridge reports the call to PerformanceBuryManager and then delegates to the
 * static openVC, which SCCRNPopAndPushVCBridge also calls directly. openVC extracts protocol and
 * data, then passes them with the JavaScript callback to RNManager.mergeProtocolData. It does this
 * immediately when an Activity is current, or otherwise on the first host resume that has one.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;

/**
 * className: SCCRNOpenVCBridgeModule
 */

public class SCCRNOpenVCBridgeModule extends ReactContextBaseJavaModule {

    public SCCRNOpenVCBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNOpenVCBridge";
    }

    @ReactMethod
    public void OpenVCBridge(ReadableMap options, Callback callback) {
        PerformanceBuryManager
            .getInstance()
            .buryBridge(
                getReactApplicationContext().getApplicationContext(),
                getName(),
                options
            );
        // Passes this module's own context; openVC is static so other modules can reuse it with
        // theirs.
        openVC(getReactApplicationContext(), options, callback);
    }


    /**
     * options must be non-null; a missing protocol becomes an empty string and missing data an
     * empty map before being handed to mergeProtocolData.
     */
    public static void openVC(final ReactApplicationContext reactApplicationContext, ReadableMap options, final Callback callback) {
        String protocol = "";
        if (options.hasKey("protocol")) {
            protocol = options.getString("protocol");
        }

        final ReadableMap data;
        if (options.hasKey("data")) {
            data = options.getMap("data");
        } else {
            data = Arguments.createMap();
        }

        final Activity currentActivity = reactApplicationContext.getCurrentActivity();

        // Copied into a final local so the anonymous listener can capture it.
        final String finalProtocol = protocol;
        if (currentActivity == null) {

            reactApplicationContext.addLifecycleEventListener(new LifecycleEventListener() {

                @Override
                public void onHostResume() {
                    // A resume without an Activity leaves the listener in place for the next
                    // resume; the listener is removed before the call, so the page is opened only
                    // once.
                    Activity hostResumeActivity = reactApplicationContext.getCurrentActivity();
                    if (hostResumeActivity == null) return;
                    reactApplicationContext.removeLifecycleEventListener(this);
                    RNManager.mergeProtocolData(hostResumeActivity, finalProtocol, data, callback);
                }

                @Override
                public void onHostPause() {
                }

                @Override
                public void onHostDestroy() {
                }
            });
        } else {
            RNManager.mergeProtocolData(currentActivity, finalProtocol, data, callback);
        }
    }

}
