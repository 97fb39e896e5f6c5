/*
 * Gives React Native this package's native modules and view managers: one SThemeModule built on
 * the given context, and no view managers.
 */
package com.lanvitor.android.sdk.stheme;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the STheme module with React Native.
 */
public class SThemePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new SThemeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package adds no native views, only the module.
        return Collections.emptyList();
    }
}
