/*
 * Wraps one int, actionIndex, set by the constructor and replaceable through its setter; no range
 * is enforced, so negative values pass through.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ResultBrowseImageItem implements Serializable {

    private int actionIndex;

    public ResultBrowseImageItem(int actionIndex) {
        this.actionIndex = actionIndex;
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public void setActionIndex(int actionIndex) {
        this.actionIndex = actionIndex;
    }
}
