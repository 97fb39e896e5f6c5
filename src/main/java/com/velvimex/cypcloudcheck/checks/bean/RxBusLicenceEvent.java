/*
 * Event payload with an id plus either a licence file path or a car type id and name, depending on
 * which of the two constructors built it. The fields that the chosen constructor skips stay null
 * or 0 until a setter fills them.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class RxBusLicenceEvent {

    private Integer id;
    private String licenceFile;

    //车辆类型
    private int carTypeID;
    //车辆类型都是什么
    private String carType;

    /**
     * Leaves carTypeID at 0 and carType null.
     */
    public RxBusLicenceEvent(Integer id, String licenceFile) {
        this.id = id;
        this.licenceFile = licenceFile;
    }

    public RxBusLicenceEvent(Integer id, int carTypeID, String carType) {
        this.id = id;
        this.carTypeID = carTypeID;
        this.carType = carType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLicenceFile() {
        return licenceFile;
    }

    public void setLicenceFile(String licenceFile) {
        this.licenceFile = licenceFile;
    }

    public int getCarTypeID() {
        return carTypeID;
    }

    public void setCarTypeID(int carTypeID) {
        this.carTypeID = carTypeID;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
