/*
 * Serializable holder of a single title, read through getTitle.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Title the page sets.
 */
@Keep
public final class TitleTextBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
