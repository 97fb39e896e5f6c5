/*
 * Turns a method name into the Bridge that handles it.
 */
package com.lanvitor.android.jarvis.webview.bridge.factory;

import com.lanvitor.android.jarvis.webview.bridge.Bridge;

public interface BridgeFactory {

    Bridge createBridge(String methodName);
}
