/*
 * React Native module registered under the name LoginModule. Its constructor stores the bridge
 * context both on the instance and in a static field, and sendEventToRn uses the static field to
 * emit device events to JavaScript. A module must be constructed before sendEventToRn is called,
 * and the most recently constructed module's context is the one used.
 */
package com.belmera.project.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class LoginModule extends ReactContextBaseJavaModule {
    private ReactContext mReactContext;
    private static ReactContext myContext;


    public LoginModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
        this.myContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "LoginModule";
    }

    @ReactMethod
    public void callNativeBySend(){
    }

    /**
     * Before any module has been constructed, myContext is null and the emit chain throws
     * NullPointerException.
     */
    public static void sendEventToRn(String eventName, @Nullable WritableMap params) {
        System.out.println("reactContext="+myContext);
            myContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
    }
}
