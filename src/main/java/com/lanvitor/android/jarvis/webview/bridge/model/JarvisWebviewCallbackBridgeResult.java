package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Tells the page whether a router callback took its result.
 */
@Keep
public final class JarvisWebviewCallbackBridgeResult implements Serializable {

    private boolean result;

    /**
     * The result is fixed when the object is built. Nothing in this class changes it.
     */
    public JarvisWebviewCallbackBridgeResult(boolean result) {
        this.result = result;
    }
}
