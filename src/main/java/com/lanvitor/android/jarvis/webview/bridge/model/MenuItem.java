package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Entry of the more or share menu: an id, a text and an icon given as a URL or a drawable resource.
 */
@Keep
public final class MenuItem implements Serializable {

    private int id;
    private String text;
    private String iconUrl;
    private int iconRes;

    /**
     * The URL form: iconRes 0 stands for no drawable resource.
     */
    public MenuItem(int id, String text, String iconUrl) {
        this(id, text, iconUrl, 0);
    }

    /**
     * The drawable form: iconUrl is null.
     */
    public MenuItem(int id, String text, int iconRes) {
        this(id, text, null, iconRes);
    }

    /**
     * Both icon fields can be set here. Nothing in this class picks between them.
     */
    public MenuItem(int id, String text, String iconUrl, int iconRes) {
        this.id = id;
        this.text = text;
        this.iconUrl = iconUrl;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }
}
