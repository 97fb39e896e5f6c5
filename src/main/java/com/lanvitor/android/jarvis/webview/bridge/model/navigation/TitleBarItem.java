package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One bar button as the page sets it: shown when show is "1"; a primary button keeps its icon colour.
 */
@Keep
public final class TitleBarItem implements Serializable {

    /**
     * Compared as text: only "1" shows the button, and null or any other value hides it.
     */
    private String show;
    private String title;
    private String imageUrl;
    private String color;
    /**
     * Reads as false when the page leaves it out.
     */
    private boolean primary;

    public String getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getColor() {
        return color;
    }

    public boolean getPrimary() {
        return primary;
    }
}
