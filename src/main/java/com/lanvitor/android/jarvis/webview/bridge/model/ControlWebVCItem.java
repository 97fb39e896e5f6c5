package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Action the page asks of its container (showBack, hideBack, ShowShare, onHideSubRight, close).
 */
@Keep
public final class ControlWebVCItem implements Serializable {

    /**
     * This is a plain string, so a name outside the listed ones is passed on as it is.
     */
    private String action;

    public String getAction() {
        return action;
    }
}
