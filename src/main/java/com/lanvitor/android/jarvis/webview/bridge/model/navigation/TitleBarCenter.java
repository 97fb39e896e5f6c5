/*
 * Serializable settings for the navigation bar's centre: enable, type, click, colours, size and
 * text. Only the text is given at construction. enable and text have setters, and type alone has a
 * getter.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Centre of the navigation bar; its fields carry the names of NavigationConfig.CenterMode.
 */
@Keep
public final class TitleBarCenter implements Serializable {

    private Boolean enable;
    private String type;
    private String click;
    private String color;
    /**
     * A boxed Float, so it stays null until a value is set.
     */
    private Float size;
    private String highlightColor;
    private String text;

    public TitleBarCenter(String text) {
        this.text = text;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
