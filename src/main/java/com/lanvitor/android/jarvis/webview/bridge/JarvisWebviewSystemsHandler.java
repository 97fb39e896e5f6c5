/*
 * Base for handlers that receive the fragment and a JarvisWebviewData typed with Map for both of
 * its parameters.
 */
package com.lanvitor.android.jarvis.webview.bridge;

import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import java.util.Map;

public abstract class JarvisWebviewSystemsHandler {

    public abstract void dealEvent(JarvisWebviewFragment fragment, JarvisWebviewData<Map, Map> data);
}
