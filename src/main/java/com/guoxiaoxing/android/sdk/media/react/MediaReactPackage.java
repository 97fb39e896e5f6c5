/*
 * Supplies React Native with two view managers, one for audio playback views and one for audio
 * recording views, and no native modules.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the media views (audio player and audio recorder) with React Native.
 */
public class MediaReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An empty list, since this package adds views only; JavaScript gets no callable modules
        // from it.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new AudioPlayViewManager(), new AudioRecordViewManager());
    }
}
