/*
 * A lazily created singleton that keeps host-side local bridges by name and, when asked, calls
 * dealEvent on every one of them. Bridges are registered with addLocalBridge;
 * dispatchLoadedBridges copies the registry into a second map and walks that copy.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewLocalBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocalBridgeProcessor {

    private Map<String, JarvisWebviewLocalBridge> mLocalBridgeList = new HashMap<>();
    private Map<String, JarvisWebviewLocalBridge> mLoadLocalBridgeList = new HashMap<>();
    private static LocalBridgeProcessor INSTANCE;

    public static LocalBridgeProcessor getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalBridgeProcessor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalBridgeProcessor();
                }
            }
        }
        return INSTANCE;
    }

    public void dispatchLoadedBridges() {
        mLoadLocalBridgeList.clear();
        // Snapshots the registry so the walk runs over a fixed set; HashMap gives no fixed order
        // of calls.
        mLoadLocalBridgeList.putAll(mLocalBridgeList);
        Iterator<String> keyBridge = mLoadLocalBridgeList.keySet().iterator();//宿主的事件数据下发
        while (keyBridge.hasNext()) {
            String key = keyBridge.next();
            JarvisWebviewLocalBridge localBridge = mLoadLocalBridgeList.get(key);
            if (localBridge != null) {
                localBridge.dealEvent();
            }
        }
    }

    public void addLocalBridge(JarvisWebviewLocalBridge bridge) {
        // The bridge must not be null; a later bridge with the same name replaces the earlier one.
        mLocalBridgeList.put(bridge.nameOfBridge(), bridge);
    }
}
