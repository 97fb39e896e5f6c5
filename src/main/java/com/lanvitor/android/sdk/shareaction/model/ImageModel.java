/*
 * Holds one share image as a URL, its original local path, an optional compressed local path and
 * compressed icon bytes. All are set in the constructor and can be replaced through setters.
 */
package com.lanvitor.android.sdk.shareaction.model;

import android.text.TextUtils;

public class ImageModel {

    private String imageUrl;//图片地址

    private String originImagePath;//图片原始本地地址
    private String compressedImagePath;//压缩后的图片
    /**
     * The array passed in is stored as given, and getIconBytes returns that same array.
     */
    private byte[] iconBytes;//图片压缩后的图片二进制流

    public ImageModel(String imageUrl, String originImagePath, String compressedImagePath, byte[] iconBytes) {
        this.imageUrl = imageUrl;
        this.originImagePath = originImagePath;
        this.compressedImagePath = compressedImagePath;
        this.iconBytes = iconBytes;
    }

    public String getCompressedImagePath() {
        return compressedImagePath;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    /**
     * Prefers the compressed file. A null or empty compressed path falls back to the original
     * path, which may itself be null.
     */
    public String getImagePath() {
        if (!TextUtils.isEmpty(compressedImagePath)) {
            return compressedImagePath;
        }
        return originImagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOriginImagePath() {
        return originImagePath;
    }

    public void setCompressedImagePath(String compressedImagePath) {
        this.compressedImagePath = compressedImagePath;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOriginImagePath(String originImagePath) {
        this.originImagePath = originImagePath;
    }
}
