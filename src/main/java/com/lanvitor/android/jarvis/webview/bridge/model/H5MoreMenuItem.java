/*
 * Read-only menu entry: with no setters or constructor, its fields are filled by a field-writing
 * deserializer such as Gson.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One entry of the page's "more" menu.
 */
@Keep
public final class H5MoreMenuItem implements Serializable {

    private int id;
    private String text;
    private String image;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
