package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Background colour the page asks for, as a colour string such as #RRGGBB.
 */
@Keep
public final class JarvisWebViewBackgroundItem implements Serializable {

    private String color;

    /**
     * Returned unparsed, and null when the page sends no colour.
     */
    public String getColor() {
        return color;
    }
}
