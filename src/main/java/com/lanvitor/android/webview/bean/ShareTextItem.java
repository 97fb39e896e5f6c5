/*
 * A text share request: a single text value, set and read through its accessors.
 */
package com.lanvitor.android.webview.bean;

import java.io.Serializable;

public class ShareTextItem extends PayloadData implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
