/*
 * Holds a vehicle's VIN, product name, licence plate, location and photo list as plain fields with
 * getters and setters. Nothing is validated or derived.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class CarBasicInfoBean implements Serializable{

    /**
     * CarVin : asdqw265dqw
     * ProductName : 奥迪
     * License : 昆X88888
     * PhotoList : [{"PhotoPath":"1"},{"PhotoPath":"2"},{"PhotoPath":"3"}]
     * Location : 昆明市昆明市云南省
     */

    private String CarVin;
    private String ProductName;
    private String License;
    private String Location;
    /**
     * Never initialised, so getPhotoList returns null until setPhotoList runs. The setter keeps
     * the caller's list reference, so later changes to that list show through the getter.
     */
    private List<PhotoListBean> PhotoList;

    public String getCarVin() {
        return CarVin;
    }

    public String getLicense() {
        return License;
    }

    public String getLocation() {
        return Location;
    }

    public List<PhotoListBean> getPhotoList() {
        return PhotoList;
    }

    public String getProductName() {
        return ProductName;
    }

    /**
     * The field is capitalised and the parameter is not, so this bare assignment reaches the
     * field; the setters below rely on the same case difference.
     */
    public void setCarVin(String carVin) {
        CarVin = carVin;
    }

    public void setLicense(String license) {
        License = license;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        PhotoList = photoList;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

}
