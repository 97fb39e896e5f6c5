/*
 * Serializable holder for one piece of text to share, filled through setText.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Text to share.
 */
@Keep
public final class ShareTextItem implements Serializable {

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
