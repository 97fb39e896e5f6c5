/*
 * Wraps a single identifier string, tagStr, which stays null until setTagStr is called; no format
 * or uniqueness is enforced here.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class StackManagerBean implements Serializable {

    /**
     * 栈标识符
     */
    private String tagStr;

    public String getTagStr() {
        return tagStr;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }
}
