package com.lanvitor.android.webview.bean;

import java.io.Serializable;

/**
 * A title bar button or an entry of the more menu: an id, a title and an icon given as a URL or a
 * drawable resource (0 for none).
 */
public class MenuItem implements Serializable {
    private int id;
    private String title;
    private String iconUrl;
    private int iconRes;

    public MenuItem() {
    }

    public MenuItem(String title) {
        this.title = title;
    }

    public MenuItem(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public MenuItem(int id, String title, String iconUrl) {
        this(id, title, iconUrl, 0);
    }

    public MenuItem(int id, String title, String iconUrl, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconUrl = iconUrl;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }
}
