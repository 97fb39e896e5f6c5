/*
 * Every value is set once by the constructor and read through getters only, with no setters.
 */
package com.lanvitor.android.webview.bean;

import java.io.Serializable;

/**
 * The page's share data, answered to shareBridge; beauty is 1 when the beauty label is shown.
 */
public class ShareParams extends PayloadData implements Serializable {
    private String title;
    private String content;
    private String url;
    private String image;
    private int beauty;

    /**
     * Arguments are stored as passed, with no null or range check on beauty.
     */
    public ShareParams(String title, String content, String url, String image, int beauty) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
        this.beauty = beauty;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public int getBeauty() {
        return beauty;
    }
}
