package com.lanvitor.android.jarvis.webview.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The React Native web view package the host hands to its RN container. Its web view manager and
 * module are not part of this program, so it registers none: RN pages get their web views through
 * the Jarvis web view routes.
 */
public class RNCWebViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An immutable empty list; adding this package registers no native module.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Immutable and empty as well, so no view manager is registered.
        return Collections.emptyList();
    }
}
