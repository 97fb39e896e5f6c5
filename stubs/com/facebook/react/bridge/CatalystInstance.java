/*
 * Stand-in for React Native's Java API (com.facebook.react), which no registry serves in a version
 * that has it; its JavaScript engine and native core can't run on this JVM. Plain stand-in: it keeps
 * hosts, packages, modules and root views working for the app's own code, and queues what would go
 * to JavaScript instead of running it.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** The bridge to the JS engine: scripts are recorded in load order (there is no engine to run them). */
public class CatalystInstance {
    private final List<String> mLoadedScripts = new ArrayList<>();
    private final List<NativeModule> mNativeModules;

    CatalystInstance(List<NativeModule> nativeModules) {
        mNativeModules = nativeModules;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        // Only records the source URL; React Native runs the script.
        mLoadedScripts.add(sourceURL);
    }

    public List<String> getLoadedScripts() {
        return mLoadedScripts;
    }
}
