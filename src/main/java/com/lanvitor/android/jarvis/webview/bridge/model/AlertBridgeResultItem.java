package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Answer to an alert: 0 for the cancel button, 1 for the other one.
 */
@Keep
public final class AlertBridgeResultItem implements Serializable {

    private int action;

    /**
     * Only 0 and 1 have a meaning. The value is stored as given.
     */
    public void setAction(int action) {
        this.action = action;
    }
}
