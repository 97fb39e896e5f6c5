/*
 * Gives JavaScript two ways to replace the current page with one opened through
 * SCCRNOpenVCBridgeModule.openVC. popAllAndPushVCBridge first brings the current Activity's class
 * back to the top, clearing the Activities above it, and does nothing when no Activity is
 * attached. popAndPushVCBridge finishes the current Activity if one exists and calls openVC in
 * every case.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class SCCRNPopAndPushVCBridge extends ReactContextBaseJavaModule {

    public SCCRNPopAndPushVCBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNPopAndPushVCBridge";
    }

    @ReactMethod
    public void popAllAndPushVCBridge(ReadableMap options, Callback callback) {

        Activity activity = getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, activity.getClass());


            // CLEAR_TOP removes the Activities above an existing instance of this class, and
            // SINGLE_TOP reuses that instance instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent); // 去重开页面
            SCCRNOpenVCBridgeModule.openVC(getReactApplicationContext(), options, callback);
        }


    }

    @ReactMethod
    public void popAndPushVCBridge(ReadableMap options, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
        // Runs even when no Activity was found to finish.
        SCCRNOpenVCBridgeModule.openVC(getReactApplicationContext(), options, callback);
    }

}
