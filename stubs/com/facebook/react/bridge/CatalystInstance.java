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

    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        mLoadedScripts.add(sourceURL);
    }

    public List<String> getLoadedScripts() {
        return mLoadedScripts;
    }
}
