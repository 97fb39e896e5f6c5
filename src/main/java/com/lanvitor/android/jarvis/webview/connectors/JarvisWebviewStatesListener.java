/*
 * One-method callback that receives a fragment together with its JarvisWebview; the config stores
 * one and returns it from getWebviewStatesListener.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;

public interface JarvisWebviewStatesListener {
    void onWebviewCreated(JarvisWebviewFragment jarvisWebviewFragment, JarvisWebview jarvisWebview);
}
