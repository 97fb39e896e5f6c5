/*
 * Named bridge whose subclasses act through a no-argument dealEvent method.
 */
package com.lanvitor.android.jarvis.webview.bridge;

public abstract class JarvisWebviewLocalBridge implements Bridge {

    public abstract void dealEvent();

}
