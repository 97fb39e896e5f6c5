package com.lanvitor.fengche.lib.multipic.entity;

/**
 * One picture of a car with its description.
 */
public class CarImgAndDescInfo {
    /**
     * There are no setters or constructor arguments, so the fields stay null unless filled by
     * reflection.
     */
    private String picUrl;
    private String description;

    public String getPicUrl() {
        return picUrl;
    }

    public String getDescription() {
        return description;
    }
}
