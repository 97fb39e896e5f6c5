/*
 * Holds the basic vehicle and inspection details of one detection record as string fields, and
 * implements Serializable so a whole record can be passed wherever a Serializable value is
 * expected. Most setters drop input that is null, empty or the word "null" in any letter case, and
 * keep the earlier value instead. As a result, a partial update only overwrites fields that carry
 * real text, and a field, once set, can't be cleared through its setter. The setters for
 * checkType, externalParams, isInvoice, isTransferTicket and isCarTicket are the exceptions and
 * store whatever they get. Fields never set read as null, except sLongName and userMemberCode,
 * which start as "".
 */
package com.velvimex.cypcloudcheck.checks.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DetectionBasicInfoBean implements Serializable {
    /**
     * setCheckType stores this without any filtering, so unlike most fields here it can be
     * overwritten with null or "".
     */
    private String checkType;
    private String externalParams;

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getExternalParams() {
        return externalParams;
    }

    /**
     * Stores the value unfiltered, the same way setCheckType does.
     */
    public void setExternalParams(String externalParams) {
        this.externalParams = externalParams;
    }

    /**
     * These fields start null, as do the ones declared further down after the city accessors; the
     * accessors here reach both groups, because Java lets methods use fields declared later in the
     * class body.
     */
    private String bodyColorId;
    private String bodyColor;
    private String carRegDate;
    private String licensePhotoCode;
    private String carOwerName;
    private String carOwerPhoneNo;
    private String CarLocationProvinceCode;
    private String CarLocationProvince;

    public String getBodyColorId() {
        return bodyColorId;
    }

    /**
     * Guards against empty and placeholder input. setBodyColorId("12") followed by
     * setBodyColorId("NULL") or setBodyColorId("") leaves "12" in place, while " " is stored,
     * because TextUtils.isEmpty only tests for null or zero length. Each guarded setter below
     * repeats this check.
     */
    public void setBodyColorId(String bodyColorId) {
        if (TextUtils.isEmpty(bodyColorId) || bodyColorId.equalsIgnoreCase("null")){
            return;
        }
        this.bodyColorId = bodyColorId;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        if (TextUtils.isEmpty(bodyColor) || bodyColor.equalsIgnoreCase("null")){
            return;
        }
        this.bodyColor = bodyColor;
    }

    public String getCarRegDate() {
        return carRegDate;
    }

    public void setCarRegDate(String carRegDate) {
        if (TextUtils.isEmpty(carRegDate) || carRegDate.equalsIgnoreCase("null")){
            return;
        }
        this.carRegDate = carRegDate;
    }

    public String getLicensePhotoCode() {
        return licensePhotoCode;
    }

    public void setLicensePhotoCode(String licensePhotoCode) {
        if (TextUtils.isEmpty(licensePhotoCode) || licensePhotoCode.equalsIgnoreCase("null")){
            return;
        }
        this.licensePhotoCode = licensePhotoCode;
    }

    /**
     * Reads licensePhotoPath, which is declared further down among the later fields.
     */
    public String getLicensePhotoPath() {
        return licensePhotoPath;
    }

    public void setLicensePhotoPath(String licensePhotoPath) {
        if (TextUtils.isEmpty(licensePhotoPath) || licensePhotoPath.equalsIgnoreCase("null")){
            return;
        }
        this.licensePhotoPath = licensePhotoPath;
    }

    public String getCarOwerName() {
        return carOwerName;
    }

    public void setCarOwerName(String carOwerName) {
        if (TextUtils.isEmpty(carOwerName) || carOwerName.equalsIgnoreCase("null")){
            return;
        }
        this.carOwerName = carOwerName;
    }

    public String getCarOwerPhoneNo() {
        return carOwerPhoneNo;
    }

    public void setCarOwerPhoneNo(String carOwerPhoneNo) {
        if (TextUtils.isEmpty(carOwerPhoneNo) || carOwerPhoneNo.equalsIgnoreCase("null")){
            return;
        }
        this.carOwerPhoneNo = carOwerPhoneNo;
    }

    public String getCarLocationProvinceCode() {
        return CarLocationProvinceCode;
    }

    /**
     * The field name starts with a capital letter, so the lowercase parameter does not hide it and
     * the assignment needs no this prefix; the same holds for the other three CarLocation fields.
     */
    public void setCarLocationProvinceCode(String carLocationProvinceCode) {
        if (TextUtils.isEmpty(carLocationProvinceCode) || carLocationProvinceCode.equalsIgnoreCase("null")){
            return;
        }
        CarLocationProvinceCode = carLocationProvinceCode;
    }

    public String getCarLocationProvince() {
        return CarLocationProvince;
    }

    public void setCarLocationProvince(String carLocationProvince) {
        if (TextUtils.isEmpty(carLocationProvince) || carLocationProvince.equalsIgnoreCase("null")){
            return;
        }
        CarLocationProvince = carLocationProvince;
    }

    public String getCarLocationCityCode() {
        return CarLocationCityCode;
    }

    public void setCarLocationCityCode(String carLocationCityCode) {
        if (TextUtils.isEmpty(carLocationCityCode) || carLocationCityCode.equalsIgnoreCase("null")){
            return;
        }
        CarLocationCityCode = carLocationCityCode;
    }

    public String getCarLocationCity() {
        return CarLocationCity;
    }

    public void setCarLocationCity(String carLocationCity) {
        if (TextUtils.isEmpty(carLocationCity) || carLocationCity.equalsIgnoreCase("null")){
            return;
        }
        CarLocationCity = carLocationCity;
    }

    private String CarLocationCityCode;
    private String CarLocationCity;
    private String licensePhotoPath; //换证扫描件路径
    private String vin;
    private String license; //车牌号
    private String licenseModel;
    private String engineNo;        //发动机号
    private String purpose;            //车辆用途
    private String reportCode;        //鉴定报告编号
    private String createDate;        //鉴定日期
    private String homePicture;
    private String followPeopleId;    //随员ID
    private String followPeopleName;    //姓名
    /**
     * These three flags are strings rather than booleans, and their setters store any value,
     * including null, empty text or "null".
     */
    private String isInvoice;          //是否开具发票
    private String isTransferTicket;   //是否移交转移登记证明
    private String isCarTicket;        //是否移交车辆合格证
    private String sCarSourceID;    //车源编号
    /**
     * Starts as "" instead of null, and setsLongName rejects null and empty text, so getsLongName
     * never returns null.
     */
    private String sLongName = "";         //长车编号
    private String uid;               //提交表单用户ID
    /**
     * Starts as "" like sLongName, and its setter uses the same guard, so getUserMemberCode never
     * returns null either.
     */
    private String userMemberCode = "";    //提交表单用户分公司编号
    private String factoryDate;       //生产日期
    private String insureExpired;       //交强险到期日期
    private String inspectionDate;      //年检有效日期
    /**
     * Held as text; the setter does not check that it is a number, so any non-empty text other
     * than "null" is kept as is.
     */
    private String transferNum;         //转入次数
    private String sourceChannelId;     //检测来源
    private String carTypeID;
    private String carType;
    /**
     * Like the other numeric-looking fields, mileage is kept as a string with no parsing or range
     * check.
     */
    private String carMileage;
    private String outFactoryDate;

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        if (TextUtils.isEmpty(factoryDate) || factoryDate.equalsIgnoreCase("null")){
            return;
        }
        this.factoryDate = factoryDate;
    }

    public String getInsureExpired() {
        return insureExpired;
    }

    /**
     * Dates such as this one and inspectionDate are plain text; no format is checked, so any
     * non-empty text other than "null" is kept.
     */
    public void setInsureExpired(String insureExpired) {
        if (TextUtils.isEmpty(insureExpired) || insureExpired.equalsIgnoreCase("null")){
            return;
        }
        this.insureExpired = insureExpired;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        if (TextUtils.isEmpty(inspectionDate) || inspectionDate.equalsIgnoreCase("null")){
            return;
        }
        this.inspectionDate = inspectionDate;
    }

    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        if (TextUtils.isEmpty(transferNum) || transferNum.equalsIgnoreCase("null")){
            return;
        }
        this.transferNum = transferNum;
    }

    public String getSourceChannelId() {
        return sourceChannelId;
    }

    public void setSourceChannelId(String sourceChannelId) {
        if (TextUtils.isEmpty(sourceChannelId) || sourceChannelId.equalsIgnoreCase("null")){
            return;
        }
        this.sourceChannelId = sourceChannelId;
    }

    public String getCarTypeID() {
        return carTypeID;
    }

    public void setCarTypeID(String carTypeID) {
        if (TextUtils.isEmpty(carTypeID)||carTypeID.equalsIgnoreCase("null")){
            return;
        }
        this.carTypeID = carTypeID;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        if (TextUtils.isEmpty(carType)||carType.equalsIgnoreCase("null")){
            return;
        }
        this.carType = carType;
    }

    /**
     * The matching setter, setCarMileage, comes after the outFactoryDate accessors rather than
     * next to this getter.
     */
    public String getCarMileage() {
        return carMileage;
    }


    public String getOutFactoryDate() {
        return outFactoryDate;
    }

    public void setOutFactoryDate(String outFactoryDate) {
        if (TextUtils.isEmpty(outFactoryDate)||outFactoryDate.equalsIgnoreCase("null")){
            return;
        }
        this.outFactoryDate = outFactoryDate;

    }

    /**
     * Same guard as the other setters: setCarMileage("null") is ignored, while setCarMileage("0")
     * is stored because it is non-empty text.
     */
    public void setCarMileage(String carMileage) {
        if (TextUtils.isEmpty(carMileage)||carMileage.equalsIgnoreCase("null")){
            return;
        }
        this.carMileage = carMileage;
    }

    public String getVin() {
        return vin;
    }

    /**
     * The VIN is stored exactly as given; the setter does no trimming, case change or length
     * check.
     */
    public void setVin(String vin) {
        if (TextUtils.isEmpty(vin)||vin.equalsIgnoreCase("null")){
            return;
        }
        this.vin = vin;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        if (TextUtils.isEmpty(license)||license.equalsIgnoreCase("null")){
            return;
        }
        this.license = license;
    }

    public String getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(String licenseModel) {
        if (TextUtils.isEmpty(licenseModel)||licenseModel.equalsIgnoreCase("null")){
            return;
        }
        this.licenseModel = licenseModel;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        if (TextUtils.isEmpty(engineNo)||engineNo.equalsIgnoreCase("null")){
            return;
        }
        this.engineNo = engineNo;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        if (TextUtils.isEmpty(purpose)||purpose.equalsIgnoreCase("null")){
            return;
        }
        this.purpose = purpose;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        if (TextUtils.isEmpty(reportCode)||reportCode.equalsIgnoreCase("null")){
            return;
        }
        this.reportCode = reportCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        if (TextUtils.isEmpty(createDate)||createDate.equalsIgnoreCase("null")){
            return;
        }
        this.createDate = createDate;
    }

    public String getHomePicture() {
        return homePicture;
    }

    public void setHomePicture(String homePicture) {
        if (TextUtils.isEmpty(homePicture) ||homePicture.equalsIgnoreCase("null")){
            return;
        }
        this.homePicture = homePicture;
    }

    public String getFollowPeopleId() {
        return followPeopleId;
    }

    public void setFollowPeopleId(String followPeopleId) {
        if (TextUtils.isEmpty(followPeopleId)||followPeopleId.equalsIgnoreCase("null")){
            return;
        }
        this.followPeopleId = followPeopleId;
    }

    public String getFollowPeopleName() {
        return followPeopleName;
    }

    public void setFollowPeopleName(String followPeopleName) {
        if (TextUtils.isEmpty(followPeopleName)||followPeopleName.equalsIgnoreCase("null")){
            return;
        }
        this.followPeopleName = followPeopleName;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    /**
     * Unlike the guarded setters, this one overwrites the stored value every time, so a null or ""
     * passed here replaces an earlier answer; setIsTransferTicket and setIsCarTicket behave the
     * same way.
     */
    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getIsTransferTicket() {
        return isTransferTicket;
    }

    public void setIsTransferTicket(String isTransferTicket) {
        this.isTransferTicket = isTransferTicket;
    }

    public String getIsCarTicket() {
        return isCarTicket;
    }

    public void setIsCarTicket(String isCarTicket) {
        this.isCarTicket = isCarTicket;
    }

    public String getsCarSourceID() {
        return sCarSourceID;
    }

    /**
     * The accessor names keep the field's leading s, as getsCarSourceID and setsCarSourceID; the
     * setter ignores null, empty and "null" input like the others.
     */
    public void setsCarSourceID(String sCarSourceID) {
        if (TextUtils.isEmpty(sCarSourceID)||sCarSourceID.equalsIgnoreCase("null")){
            return;
        }
        this.sCarSourceID = sCarSourceID;
    }

    public String getsLongName() {
        return sLongName;
    }

    /**
     * Since the field starts as "" and this guard refuses empty text, setsLongName can replace the
     * value with real text but can never set it back to "" or null.
     */
    public void setsLongName(String sLongName) {
        if (TextUtils.isEmpty(sLongName)||sLongName.equalsIgnoreCase("null")){
            return;
        }
        this.sLongName = sLongName;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Guarded like the other fields, so an empty or "null" id from input leaves any earlier uid in
     * place.
     */
    public void setUid(String uid) {
        if (TextUtils.isEmpty(uid)||uid.equalsIgnoreCase("null")){
            return;
        }
        this.uid = uid;
    }

    public String getUserMemberCode() {
        return userMemberCode;
    }

    /**
     * Same guard as setUid; together with the "" start value, the field holds either "" or text
     * that passed the guard.
     */
    public void setUserMemberCode(String userMemberCode) {
        if (TextUtils.isEmpty(userMemberCode) || userMemberCode.equalsIgnoreCase("null")){
            return;
        }
        this.userMemberCode = userMemberCode;
    }
}
