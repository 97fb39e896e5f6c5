/*
 * Same field set as ShareBeautyItem, but the images are held as any List. Serializing the item
 * therefore succeeds only if the concrete list passed in is itself Serializable. The inherited raw
 * map is not serialized.
 */
package com.lanvitor.android.webview.bean;

import java.io.Serializable;
import java.util.List;

public class ShareMultiImageItem extends PayloadData implements Serializable{
    private String brand;
    private String series;
    private String price;
    private String mile;
    private String date;
    /**
     * Typed as List, so whichever list the setter receives is kept as is, including null.
     */
    private List<String> imgs;
    private String carId;
    private String carUrl;
    private String avatarUrl;

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }

    public String getPrice() {
        return price;
    }

    public String getMile() {
        return mile;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the stored reference, not a copy, so edits by the caller change this item.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Stores the caller's list by reference, and any later change to it shows through getImgs.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
