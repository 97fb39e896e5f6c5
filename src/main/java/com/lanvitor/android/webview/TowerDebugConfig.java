/*
 * Holds a single static URL-rewriting hook; each setOnProcessUrlListener call replaces the
 * previous listener.
 */
package com.lanvitor.android.webview;

public class TowerDebugConfig {

    static OnProcessUrlListener processUrlListener;

    public static void setOnProcessUrlListener(OnProcessUrlListener listener) {
        processUrlListener = listener;
    }

    public interface OnProcessUrlListener {
        String onProcess(String url);
    }
}
