package com.lanvitor.android.webview.bean;

import java.io.Serializable;

/**
 * The page's request to cut the image at imageUrl to width by height.
 */
public class CutImageItem extends PayloadData implements Serializable {
    private String imageUrl;
    private int width;
    private int height;

    public CutImageItem(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
