package com.lanvitor.android.sdk.naughty.core;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lanvitor.android.sdk.naughty.module.SCCRNAppDataBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNControlBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNHostDataBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNKeyboardBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNLifeCycleBridge;
import com.lanvitor.android.sdk.naughty.module.SCCRNModuleBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNModuleSendEventBridge;
import com.lanvitor.android.sdk.naughty.module.SCCRNOpenVCBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNOpenVCSendEventBridge;
import com.lanvitor.android.sdk.naughty.module.SCCRNPopAndPushVCBridge;
import com.lanvitor.android.sdk.naughty.module.SCCRNShareBridgeModule;
import com.lanvitor.android.sdk.naughty.widget.viewpager.ReactViewPagerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the native bridge modules and the view pager manager with React Native.
 */
public class SCCBridgePackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Eleven modules are added; the capacity only presizes the list.
        List<NativeModule> modules = new ArrayList<>(12);
        modules.add(new SCCRNAppDataBridgeModule(reactContext));
        modules.add(new SCCRNControlBridgeModule(reactContext));
        modules.add(new SCCRNOpenVCBridgeModule(reactContext));
        modules.add(new SCCRNShareBridgeModule(reactContext));
        modules.add(new SCCRNModuleBridgeModule(reactContext));
        modules.add(new SCCRNPopAndPushVCBridge(reactContext));
        modules.add(new SCCRNKeyboardBridgeModule(reactContext));
        modules.add(new SCCRNLifeCycleBridge(reactContext));
        modules.add(new SCCRNHostDataBridgeModule(reactContext));
        modules.add(new SCCRNModuleSendEventBridge(reactContext));
        modules.add(new SCCRNOpenVCSendEventBridge(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ReactViewPagerManager());
        return viewManagers;
    }
}
