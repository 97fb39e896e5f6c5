/*
 * Common type for bridges, each reporting its own name through nameOfBridge.
 */
package com.lanvitor.android.jarvis.webview.bridge;

public interface Bridge {
    String nameOfBridge();
}
