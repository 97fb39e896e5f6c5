/*
 * Holds a vehicle's detection details as a flat set of String properties with getters and setters
 * and no logic. Every value, including mileage, dates and codes, is stored and returned as text
 * exactly as set. Only sLongName and userMemberCode start as empty strings; every other field
 * starts null, so callers must null-check before using it. The last three fields are declared
 * after the accessors, which does not change how Java resolves them.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class YiZhiHuanDetectionInfoBean implements Serializable {
    /**
     * carID, sCarSourceID and sourceChannelId are separate fields, and nothing in the class links
     * them or keeps them in step.
     */
    private String carID;
    private String lisenceUrl;//（行驶证）图片url
    private String license; //车辆牌照
    private String vin;//Vin码
    private String carOwerName; //车主名称
    private String carOwerPhoneNo; //车主手机号码
    private String modelId; //车型Id
    private String modelName; //中文车型名称
    private String purpose; //用途
    private String licenseModel; //车辆型号
    /**
     * Stored as text, unlike ValueGarageListItems.ListBean.mileage, which is a double. Moving a
     * value between them needs parsing, and null or empty text will not parse.
     */
    private String mileage; //行驶里程
    /**
     * Dates here are Strings with no format enforced, so ordering or comparing them needs parsing
     * by the caller.
     */
    private String carRegDate; //初次登记日期
    private String carLocationProvince; //车辆所在地（省）
    /**
     * Names and codes for province, city and body colour are separate fields set independently,
     * and nothing keeps a name matched to its code.
     */
    private String carLocationProvinceCode; //车辆所在地（省）code
    private String carLocationCity; //车辆所在地（市）
    private String carLocationCityCode; //车辆所在地（市）code
    private String bodyColor; //车身颜色
    private String bodyColorId; //车身颜色 Id
    private String factoryDate; //出厂日期
    /**
     * This and the two following is-fields are Strings, not booleans, so any text may be stored,
     * and callers must agree on which values mean yes and no.
     */
    private String isCarTicket;

    private String isInvoice; // 是否有购车发票

    private String isTransferTicket; // 是否有过户发票

    private String inspectionDate; // 上次的验车/检车日期

    private String insureExpired; // 交强险到期时间


    /**
     * uid is a String here, while outAuthorizationValidataBean.DataBean carries UID as an int, so
     * moving the value between them needs conversion.
     */
    private String uid; // 用户的ID

    /**
     * Defaults to an empty string, so getsLongName returns "" rather than null on a fresh object,
     * though setsLongName(null) still stores null.
     */
    private String sLongName="";

    private String userMemberCode = "";//会员号

    public String getBodyColor() {
        return bodyColor;
    }

    public String getBodyColorId() {
        return bodyColorId;
    }

    public String getCarID() {
        return carID;
    }

    public String getCarLocationCity() {
        return carLocationCity;
    }

    public String getCarLocationCityCode() {
        return carLocationCityCode;
    }

    public String getCarLocationProvince() {
        return carLocationProvince;
    }

    public String getCarLocationProvinceCode() {
        return carLocationProvinceCode;
    }

    public String getCarOwerName() {
        return carOwerName;
    }

    public String getCarOwerPhoneNo() {
        return carOwerPhoneNo;
    }

    public String getCarRegDate() {
        return carRegDate;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public String getInsureExpired() {
        return insureExpired;
    }

    public String getIsCarTicket() {
        return isCarTicket;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public String getIsTransferTicket() {
        return isTransferTicket;
    }

    public String getLicense() {
        return license;
    }

    public String getLicenseModel() {
        return licenseModel;
    }

    public String getLisenceUrl() {
        return lisenceUrl;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getSourceChannelId() {
        return sourceChannelId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserMemberCode() {
        return userMemberCode;
    }

    public String getVin() {
        return vin;
    }

    public String getsCarSourceID() {
        return sCarSourceID;
    }

    public String getsLongName() {
        return sLongName;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public void setBodyColorId(String bodyColorId) {
        this.bodyColorId = bodyColorId;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public void setCarLocationCity(String carLocationCity) {
        this.carLocationCity = carLocationCity;
    }

    public void setCarLocationCityCode(String carLocationCityCode) {
        this.carLocationCityCode = carLocationCityCode;
    }

    public void setCarLocationProvince(String carLocationProvince) {
        this.carLocationProvince = carLocationProvince;
    }

    public void setCarLocationProvinceCode(String carLocationProvinceCode) {
        this.carLocationProvinceCode = carLocationProvinceCode;
    }

    public void setCarOwerName(String carOwerName) {
        this.carOwerName = carOwerName;
    }

    public void setCarOwerPhoneNo(String carOwerPhoneNo) {
        this.carOwerPhoneNo = carOwerPhoneNo;
    }

    public void setCarRegDate(String carRegDate) {
        this.carRegDate = carRegDate;
    }

    public void setFactoryDate(String factoryDate) {
        this.factoryDate = factoryDate;
    }

    public void setInspectionDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public void setInsureExpired(String insureExpired) {
        this.insureExpired = insureExpired;
    }

    public void setIsCarTicket(String isCarTicket) {
        this.isCarTicket = isCarTicket;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public void setIsTransferTicket(String isTransferTicket) {
        this.isTransferTicket = isTransferTicket;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLicenseModel(String licenseModel) {
        this.licenseModel = licenseModel;
    }

    public void setLisenceUrl(String lisenceUrl) {
        this.lisenceUrl = lisenceUrl;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setSourceChannelId(String sourceChannelId) {
        this.sourceChannelId = sourceChannelId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserMemberCode(String userMemberCode) {
        this.userMemberCode = userMemberCode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setsCarSourceID(String sCarSourceID) {
        this.sCarSourceID = sCarSourceID;
    }

    public void setsLongName(String sLongName) {
        this.sLongName = sLongName;
    }

    /**
     * Declared after the accessors yet used by getModelCode and setModelCode above them, because a
     * field's declaration order within a class does not limit where its methods can use it.
     */
    private String modelCode; // 车型code
    private String sourceChannelId;

    private String sCarSourceID;
}
