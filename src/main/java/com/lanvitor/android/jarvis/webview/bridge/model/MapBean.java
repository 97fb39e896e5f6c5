package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Place the page asks to find in a map app.
 */
@Keep
public final class MapBean implements Serializable {

    private String keyword;

    /**
     * The search text, passed on unchanged. It is null when absent.
     */
    public String getKeyword() {
        return keyword;
    }
}
