/*
 * Carries an event id with one of three payloads: a file path, a car type and its id, or a
 * ModelBean. Each constructor fills id and one payload, and the other fields stay null.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class RxBusLicenceEvent implements Serializable {

    private Integer id;
    private String licenceFile;//添加身份证 传路径
    private String carType;//车牌类型
    private String carTypeID;//车牌类型ID

    private ModelBean modelBean;

    public RxBusLicenceEvent(Integer id, String licenceFile) {
        this.id = id;
        this.licenceFile = licenceFile;
    }

    /**
     * The type id argument comes before the type name, the reverse of the field declarations.
     * Swapping them at a call site would store the name as the id.
     */
    public RxBusLicenceEvent(Integer id, String carTypeID, String carType) {
        this.id = id;
        this.carTypeID = carTypeID;
        this.carType = carType;
    }


    /**
     * The ModelBean is stored by reference.
     */
    public RxBusLicenceEvent(Integer id, ModelBean modelBean) {
        this.id = id;
        this.modelBean = modelBean;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarTypeID() {
        return carTypeID;
    }

    public Integer getId() {
        return id;
    }

    public String getLicenceFile() {
        return licenceFile;
    }

    public ModelBean getModelBean() {
        return modelBean;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarTypeID(String carTypeID) {
        this.carTypeID = carTypeID;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLicenceFile(String licenceFile) {
        this.licenceFile = licenceFile;
    }

    public void setModelBean(ModelBean modelBean) {
        this.modelBean = modelBean;
    }
}
