/*
 * Carries the same nine fields as ShareBeautyItem, carId, series, brand, price, date, mile,
 * avatarUrl, carUrl and a list of image strings, with all getters grouped before all setters. Each
 * field is null until its setter runs, and no defaults or checks apply.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public final class ShareMultiImageItem implements Serializable {

    private String carId;

    private String series;

    private String brand;

    /**
     * As with the other string fields, price is stored as given text with no numeric parsing, so
     * formatting is up to whoever sets it.
     */
    private String price;

    private String date;

    private String mile;

    private String avatarUrl;

    private String carUrl;

    private List<String> imgs;

    public String getCarId() {
        return carId;
    }

    public String getSeries() {
        return series;
    }

    public String getBrand() {
        return brand;
    }

    public String getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getMile() {
        return mile;
    }


    public String getAvatarUrl() {
        return avatarUrl;
    }


    public String getCarUrl() {
        return carUrl;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    /**
     * The list reference is kept rather than copied, so changes the caller makes afterwards show
     * through getImgs.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

}
