package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Alert the page asks for: title, message and the texts of its two buttons.
 */
@Keep
public final class AlertBridgeItem implements Serializable {

    private String title;
    private String message;
    private String cancel;
    private String other;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCancel() {
        return cancel;
    }

    public String getOther() {
        return other;
    }
}
