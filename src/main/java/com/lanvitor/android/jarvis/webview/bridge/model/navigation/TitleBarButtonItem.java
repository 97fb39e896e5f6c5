package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One navigation bar button; its fields carry the names of NavigationConfig.BtnBean, and position is where it goes in its bar.
 */
@Keep
public final class TitleBarButtonItem implements Serializable {

    private String text;
    private String icon;
    /**
     * The position is held as a string, not a number.
     */
    private String position;
    private String click;

    /**
     * Only position has a getter. The other fields are carried as they were set.
     */
    public TitleBarButtonItem(String text, String icon, String position, String click) {
        this.text = text;
        this.icon = icon;
        this.position = position;
        this.click = click;
    }

    public String getPosition() {
        return position;
    }
}
