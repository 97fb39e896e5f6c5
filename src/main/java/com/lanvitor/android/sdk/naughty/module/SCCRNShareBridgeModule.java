/*
 * Lets JavaScript open the native share flow through RNManager.toShare, passing the title, url,
 * content and image strings from options along with the JavaScript callback. If no Activity is
 * attached when SCCRNShareNative is called, the share is deferred to the first host resume that
 * has one. The listener then removes itself, so the deferred share runs only once.
 */
package com.lanvitor.android.sdk.naughty.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * className: SCCRNShareBridgeModule
 */

public class SCCRNShareBridgeModule extends ReactContextBaseJavaModule {
    public SCCRNShareBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNShareBridge";
    }

    @ReactMethod
    public void SCCRNShareNative(final ReadableMap options, final Callback callback) {
        if (getCurrentActivity() == null) {
            getReactApplicationContext().addLifecycleEventListener(new LifecycleEventListener() {

                @Override
                public void onHostResume() {
                    // A resume without an Activity leaves the listener registered; options and
                    // callback are captured and read only when the share finally runs.
                    if (getCurrentActivity() != null) {
                        getReactApplicationContext().removeLifecycleEventListener(this);
                        RNManager.toShare(
                            getCurrentActivity(),
                            options.getString("title"),
                            options.getString("url"),
                            options.getString("content"),
                            options.getString("image"),
                            callback
                        );
                    }
                }

                @Override
                public void onHostPause() {
                }

                @Override
                public void onHostDestroy() {
                }
            });

        } else {
            // Same call as the deferred path, using the Activity present now.
            RNManager.toShare(
                getCurrentActivity(),
                options.getString("title"),
                options.getString("url"),
                options.getString("content"),
                options.getString("image"),
                callback
            );
        }
    }

}
