/*
 * A link share's title, content, target URL and image URL. Unlike ShareParams it is built empty
 * and filled through setters.
 */
package com.lanvitor.android.webview.bean;

import java.io.Serializable;

public class ShareLinkItem extends PayloadData implements Serializable {
    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
