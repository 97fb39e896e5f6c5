/*
 * Holds two image link strings, a thumbnail and a full-size image, each null until set; the
 * getters return whatever was last stored, with no check that either is a well-formed link.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class SharePicItem implements Serializable {

    /**
     * 缩略图链接
     */
    private String thumbnailImage;

    /**
     * 原图链接
     */
    private String fullImage;

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getFullImage() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

}
