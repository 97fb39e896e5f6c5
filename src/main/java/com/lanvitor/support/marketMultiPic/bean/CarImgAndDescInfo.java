/*
 * Plain holder of one picture's address and its description, with a getter and setter for each;
 * either is null until it is set.
 */
package com.lanvitor.support.marketMultiPic.bean;

/**
 * One picture of a single car, with its description.
 */
public class CarImgAndDescInfo {
    private String picUrl;
    private String description;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
