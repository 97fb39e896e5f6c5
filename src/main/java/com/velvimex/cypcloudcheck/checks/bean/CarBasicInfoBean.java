/*
 * Carries a vehicle's basic details, VIN, location, license and product name, as strings together
 * with a list of photo entries. It is a plain mutable holder with no validation; each field is
 * null until set, and the photo list is stored by reference, so changes made to it after
 * setPhotoList show through getPhotoList.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class CarBasicInfoBean {

    /**
     * PhotoList : [{"SubList":[],"ImageRemarks":"","ImageType":"HF","ImageTypeCode":"HF","photoSourceType":"1"}]
     * CarVin :
     * Location :
     * License :
     */

    private String CarVin;
    private String Location;
    private String License;
    private List<PhotoListBean> PhotoList;
    private String ProductName;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getLicense() {
        return License;
    }

    public void setLicense(String License) {
        this.License = License;
    }

    public String getCarVin() {
        return CarVin;
    }

    public void setCarVin(String CarVin) {
        this.CarVin = CarVin;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public List<PhotoListBean> getPhotoList() {
        return PhotoList;
    }

    public void setPhotoList(List<PhotoListBean> PhotoList) {
        this.PhotoList = PhotoList;
    }

}
