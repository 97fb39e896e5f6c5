/*
 * Serializable share payload with two image strings, a full image and a thumbnail, each with a
 * plain getter and setter. The inherited raw map is not serialized.
 */
package com.lanvitor.android.webview.bean;

import java.io.Serializable;

public class SharePicItem extends PayloadData implements Serializable{
    private String fullImage;
    private String thumbnailImage;

    public String getFullImage() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }
}
