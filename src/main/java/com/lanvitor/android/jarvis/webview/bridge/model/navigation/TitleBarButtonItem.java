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
    private String position;
    private String click;

    public TitleBarButtonItem(String text, String icon, String position, String click) {
        this.text = text;
        this.icon = icon;
        this.position = position;
        this.click = click;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }
}
