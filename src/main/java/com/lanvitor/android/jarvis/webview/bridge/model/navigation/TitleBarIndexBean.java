package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Position of a button in the lead or tail side of the navigation bar.
 */
@Keep
public final class TitleBarIndexBean implements Serializable {

    private String position;
    private String mode;

    /**
     * Both values are strings, and mode names the lead or tail side. Neither is checked here.
     */
    public TitleBarIndexBean(String position, String mode) {
        this.position = position;
        this.mode = mode;
    }

    public String getPosition() {
        return position;
    }

    public String getMode() {
        return mode;
    }
}
