/*
 * Sends a loginSuccess event with state set to success to JavaScript through the device event
 * emitter.
 */
package com.belmera.project.login;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class LoginRNEvent {
    /**
     * Must be assigned before init is called, because init passes it to sendEvent, which calls
     * getJSModule on it.
     */
    public static ReactContext reactContext;

    public LoginRNEvent() {

    }

    public void init() {
        WritableMap event = Arguments.createMap();
        event.putString("state", "success");
        sendEvent(reactContext, "loginSuccess", event);
    }

    /**
     * Takes the context as a parameter, so it can emit through any context and not only the static
     * one.
     */
    public void sendEvent(ReactContext reactContext,
                          String eventName,
                          @Nullable WritableMap params) {
        System.out.println("reactContext="+reactContext);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
