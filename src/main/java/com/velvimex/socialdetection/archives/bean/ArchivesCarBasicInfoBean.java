package com.velvimex.socialdetection.archives.bean;

import java.util.List;

/**
 * The car's basic data in the archive: model name, VIN, licence plate, location and photos.
 */
public class ArchivesCarBasicInfoBean {

    /**
     * There are no setters. Any field never filled is null, photoList included, so callers check
     * before use.
     */
    private String productName;
    private String carVin;
    private String license;
    private String location;
    private List<ArchivesPhotoListBean> photoList;

    public String getProductName() {
        return productName;
    }

    public String getCarVin() {
        return carVin;
    }

    public String getLicense() {
        return license;
    }

    public String getLocation() {
        return location;
    }

    public List<ArchivesPhotoListBean> getPhotoList() {
        return photoList;
    }
}
