/*
 * Read-only share request with no setters or constructor, so a field-writing deserializer such as
 * Gson fills it, using the field names as JSON keys. @Keep stops shrinking tools from renaming
 * those fields.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Share request of the page for one platform; sharetype picks picture (0), text (1), link (2), beauty (3) or multi-image (4).
 */
@Keep
public final class H5SingleShareItem implements Serializable {

    /**
     * A missing sharetype reads as 0, which is picture sharing; a missing platform also reads as
     * 0.
     */
    private int sharetype;
    private int platform;
    /**
     * String fields and imgs that the JSON leaves out stay null, so readers must check them.
     */
    private String shareFullImage;
    private String shareThumbnailImage;
    private String shareText;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String carId;
    /**
     * A list of strings, kept in the order the JSON array gave them.
     */
    private List<String> imgs;
    private String brand;
    private String avatarUrl;
    private String carUrl;
    private String date;
    private String mile;
    private String series;
    private String price;

    public int getSharetype() {
        return sharetype;
    }

    public int getPlatform() {
        return platform;
    }

    public String getShareFullImage() {
        return shareFullImage;
    }

    public String getShareThumbnailImage() {
        return shareThumbnailImage;
    }

    public String getShareText() {
        return shareText;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCarId() {
        return carId;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getBrand() {
        return brand;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public String getDate() {
        return date;
    }

    public String getMile() {
        return mile;
    }

    public String getSeries() {
        return series;
    }

    public String getPrice() {
        return price;
    }
}
