/*
 * Lets React Native JavaScript run a router protocol call and get the router's result back as an
 * event. moduleSendEvent reports the call to PerformanceBuryManager. It then pulls protocol, data
 * and tag out of the options and flattens data into a parameter string with RNManager.transData.
 * Everything goes to parseProtocol, either at once or, when no Activity is attached yet, on the
 * first host resume that has one. parseProtocol runs the router on the UI thread and posts each
 * result map, stamped with protocol and tag, under one fixed event name.
 */
package com.lanvitor.android.sdk.naughty.module;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.MapUtil;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;

import java.util.Map;

/**
 * 给RN提供直接发送EVENT的方式
 */
public class SCCRNModuleSendEventBridge extends ReactContextBaseJavaModule {

    /**
     * Event name under which every router result is posted; listeners tell results apart by the
     * protocol and tag fields added in parseProtocol.
     */
    private static final String EVENT = "SCCRNModuleEventEmitter";

    public SCCRNModuleSendEventBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Name JavaScript uses to find this module; the subclass overrides it, which also changes
        // the name reported to PerformanceBuryManager below.
        return "SCCRNModuleSendEventBridge";
    }

    @ReactMethod
    public void moduleSendEvent(ReadableMap options, com.facebook.react.bridge.Callback callback) {

        // Reports the raw options before any parsing, keyed by getName(), so subclasses are
        // reported under their own names.
        PerformanceBuryManager
            .getInstance()
            .buryBridge(
                getReactApplicationContext().getApplicationContext(),
                getName(),
                options
            );

        // A missing protocol stays empty, so the router is then given only the parameter string.
        String protocol = "";
        if (options.hasKey("protocol")) {
            protocol = options.getString("protocol");
        }

        ReadableMap data;
        if (options.hasKey("data")) {
            data = options.getMap("data");
        } else {
            // Missing data becomes an empty map rather than null, so transData and the tag lookup
            // below receive a map.
            data = Arguments.createMap();
        }

        String tag = null;
        if (options.hasKey("tag")) {
            tag = options.getString("tag");
        }

        // The top-level tag wins, and the tag inside data is a fallback only when the top-level
        // one is absent or empty; for example options {tag: "", data: {tag: "a"}} gives tag "a".
        if (TextUtils.isEmpty(tag) && data != null && data.hasKey("tag")) {
            tag = data.getString("tag");
        }

        // Ensures a non-null tag, since it is put into every result map later.
        if (tag == null) tag = "";

        // Final copies are needed so the anonymous listener below can capture these values.
        final String finalProtocol = protocol;
        final String finalTag = tag;
        final String parameters = RNManager.transData(data);
        final Activity currentActivity = getReactApplicationContext().getCurrentActivity();

        // With no Activity yet, the call is deferred instead of dropped.
        if (currentActivity == null) {

            getReactApplicationContext().addLifecycleEventListener(new LifecycleEventListener() {
                @Override
                public void onHostResume() {
                    // A resume with no Activity keeps the listener registered for a later resume;
                    // once an Activity is found the listener removes itself first, so the call
                    // runs only once.
                    Activity hostResumeActivity = getReactApplicationContext().getCurrentActivity();
                    if (hostResumeActivity == null) return;
                    getReactApplicationContext().removeLifecycleEventListener(this);
                    parseProtocol(hostResumeActivity, finalProtocol, parameters, finalTag);
                }

                @Override
                public void onHostPause() {
                }

                @Override
                public void onHostDestroy() {
                }
            });
        } else {
            parseProtocol(currentActivity, finalProtocol, parameters, finalTag);
        }
    }


    /**
     * The route string is protocol and parameters joined with no separator. Routing runs on the UI
     * thread of the given Activity. Each result map is changed in place to add protocol and tag,
     * replacing any keys of those names, before conversion and posting.
     */
    private void parseProtocol(final Activity context, final String protocol, String parameters, final String tag) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Router
                    .parse(protocol + parameters)
                    .call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            map.put("protocol", protocol);
                            map.put("tag", tag);
                            RNManager.getInstance().postEvent(EVENT, MapUtil.toWritableMap(map));
                        }
                    });
            }
        });
    }

}
