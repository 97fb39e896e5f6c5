/*
 * Write-only share link, built through its four setters. With no getters it is read through its
 * fields, for example by Gson, and any field not set stays null.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Link to share, with its title, text and image.
 */
@Keep
public final class ShareLinkItem implements Serializable {

    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
