/*
 * Holds the basic record of one vehicle detection as string properties: location names and codes,
 * vehicle numbers and dates, owner and follower details, photo references, and source and channel
 * ids. Most setters filter their input. They store a value only when it is non-empty and not the
 * text "null" in any letter case, so a rejected value leaves whatever was stored before. Five
 * setters store their argument as given: checkType, externalParams, isCarTicket, isTransferTicket
 * and isInvoice. As a Serializable object, default Java serialization writes all of these fields,
 * including reportCode, which is declared at the bottom.
 */
package com.velvimex.socialdetection.checks.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DetectionBasicInfoBean implements Serializable {

    /**
     * The four location fields start with a capital letter. Their setters assign them without
     * this., which works because each parameter name differs from its field only in the case of
     * its first letter.
     */
    private String CarLocationCity;
    private String CarLocationCityCode;
    private String CarLocationProvince;
    private String CarLocationProvinceCode;
    private String bodyColor;
    /**
     * Mileage is kept as text with no numeric check, so "12.5" and "abc" are both stored.
     */
    private String carMileage;
    private String carType;
    private String engineNo;
    private String factoryDate;

    /**
     * The follower id and name are set separately, and nothing keeps them in step. One can be
     * updated while the other update is rejected.
     */
    private String followPeopleId;
    private String followPeopleName;

    private String homePicture;
    private String license;
    private String licenseModel;
    private String licensePhotoCode;
    private String licensePhotoPath;
    private String vin;
    private String purpose;
    private String carOwerName;
    private String carOwerPhoneNo;
    private String carTypeID;
    private String checkType;
    private String externalParams;
    private String isCarTicket;
    private String isTransferTicket;//是否有过户凭证
    private String createDate;
    private String transferNum;//过户次数
    private String isInvoice;//是否有商家发票
    private String inspectionDate;//年检日期
    private String insureExpired;//商业险到期
    private String outFactoryDate;//出厂日期
    private String carRegDate;
    private String bodyColorId;
    private String sCarSourceID;
    private String sourceChannelId;
    /**
     * Starts as the empty string rather than null, and its setter refuses null and "". Through the
     * setter, getsLongName therefore never returns null.
     */
    private String sLongName = "";
    private String uid;
    /**
     * Has the same empty-string default as sLongName, so getUserMemberCode returns "" until an
     * accepted value is set.
     */
    private String userMemberCode = "";

    public String getSourceChannelId() {
        return sourceChannelId;
    }

    public void setSourceChannelId(String sourceChannelId) {
        // TextUtils.isEmpty is true for both null and "", and equalsIgnoreCase also rejects "NULL"
        // or "Null". For example, setSourceChannelId("NULL") leaves the earlier value in place,
        // and no filtered field can be cleared through its setter.
        if (!TextUtils.isEmpty(sourceChannelId) && !sourceChannelId.equalsIgnoreCase("null"))
            this.sourceChannelId = sourceChannelId;
    }

    public String getCarOwerName() {
        return carOwerName;
    }

    public void setCarOwerName(String carOwerName) {
        // A rejected value is dropped silently, with no exception or return value. A caller can
        // only tell whether it took effect by reading the getter back.
        if (!TextUtils.isEmpty(carOwerName) && !carOwerName.equalsIgnoreCase("null"))

            this.carOwerName = carOwerName;
    }

    public String getCarOwerPhoneNo() {
        return carOwerPhoneNo;
    }

    public void setCarOwerPhoneNo(String carOwerPhoneNo) {
        if (!TextUtils.isEmpty(carOwerPhoneNo) && !carOwerPhoneNo.equalsIgnoreCase("null"))

            this.carOwerPhoneNo = carOwerPhoneNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        if (!TextUtils.isEmpty(carType) && !carType.equalsIgnoreCase("null"))

            this.carType = carType;
    }

    public String getUserMemberCode() {
        return userMemberCode;
    }

    public void setUserMemberCode(String userMemberCode) {
        if (!TextUtils.isEmpty(userMemberCode) && !userMemberCode.equalsIgnoreCase("null"))

            this.userMemberCode = userMemberCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        // Unlike userMemberCode, uid has no default, so getUid returns null until an accepted
        // value arrives.
        if (!TextUtils.isEmpty(uid) && !uid.equalsIgnoreCase("null"))

            this.uid = uid;
    }

    public String getCarLocationCity() {
        return CarLocationCity;
    }

    public void setCarLocationCity(String carLocationCity) {
        if (!TextUtils.isEmpty(carLocationCity) && !carLocationCity.equalsIgnoreCase("null"))

            CarLocationCity = carLocationCity;
    }

    public String getCarLocationCityCode() {
        return CarLocationCityCode;
    }

    public void setCarLocationCityCode(String carLocationCityCode) {
        if (!TextUtils.isEmpty(carLocationCityCode) && !carLocationCityCode.equalsIgnoreCase("null"))

            CarLocationCityCode = carLocationCityCode;
    }

    public String getCarLocationProvince() {
        return CarLocationProvince;
    }

    public void setCarLocationProvince(String carLocationProvince) {
        if (!TextUtils.isEmpty(carLocationProvince) && !carLocationProvince.equalsIgnoreCase("null"))

            CarLocationProvince = carLocationProvince;
    }

    public String getCarMileage() {
        return carMileage;
    }

    public void setCarMileage(String carMileage) {
        if (!TextUtils.isEmpty(carMileage) && !carMileage.equalsIgnoreCase("null"))

            this.carMileage = carMileage;
    }

    public String getCarLocationProvinceCode() {
        return CarLocationProvinceCode;
    }

    public void setCarLocationProvinceCode(String carLocationProvinceCode) {
        if (!TextUtils.isEmpty(carLocationProvinceCode) && !carLocationProvinceCode.equalsIgnoreCase("null"))

            CarLocationProvinceCode = carLocationProvinceCode;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        if (!TextUtils.isEmpty(bodyColor) && !bodyColor.equalsIgnoreCase("null"))

            this.bodyColor = bodyColor;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        if (!TextUtils.isEmpty(engineNo) && !engineNo.equalsIgnoreCase("null"))

            this.engineNo = engineNo;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        // factoryDate and outFactoryDate are separate fields, and neither setter updates the
        // other.
        if (!TextUtils.isEmpty(factoryDate) && !factoryDate.equalsIgnoreCase("null"))

            this.factoryDate = factoryDate;
    }

    public String getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(String licenseModel) {
        if (!TextUtils.isEmpty(licenseModel) && !licenseModel.equalsIgnoreCase("null"))

            this.licenseModel = licenseModel;
    }

    public String getCarTypeID() {
        return carTypeID;
    }

    public void setCarTypeID(String carTypeID) {
        // carTypeID is independent of carType, so setting one never changes the other.
        if (!TextUtils.isEmpty(carTypeID) && !carTypeID.equalsIgnoreCase("null"))
            this.carTypeID = carTypeID;
    }

    public String getFollowPeopleId() {
        return followPeopleId;
    }

    public void setFollowPeopleId(String followPeopleId) {
        if (!TextUtils.isEmpty(followPeopleId) && !followPeopleId.equalsIgnoreCase("null"))

            this.followPeopleId = followPeopleId;
    }

    public String getFollowPeopleName() {
        return followPeopleName;
    }

    public void setFollowPeopleName(String followPeopleName) {
        if (!TextUtils.isEmpty(followPeopleName) && !followPeopleName.equalsIgnoreCase("null"))

            this.followPeopleName = followPeopleName;
    }

    public String getHomePicture() {
        return homePicture;
    }

    public void setHomePicture(String homePicture) {
        if (!TextUtils.isEmpty(homePicture) && !homePicture.equalsIgnoreCase("null"))

            this.homePicture = homePicture;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        if (!TextUtils.isEmpty(license) && !license.equalsIgnoreCase("null"))

            this.license = license;
    }

    public String getLicensePhotoCode() {
        return licensePhotoCode;
    }

    public void setLicensePhotoCode(String licensePhotoCode) {
        if (!TextUtils.isEmpty(licensePhotoCode) && !licensePhotoCode.equalsIgnoreCase("null"))

            this.licensePhotoCode = licensePhotoCode;
    }

    public String getLicensePhotoPath() {
        return licensePhotoPath;
    }

    public void setLicensePhotoPath(String licensePhotoPath) {
        if (!TextUtils.isEmpty(licensePhotoPath) && !licensePhotoPath.equalsIgnoreCase("null"))

            this.licensePhotoPath = licensePhotoPath;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        // Whitespace is neither trimmed nor refused: " " has length 1, passes TextUtils.isEmpty,
        // and is stored as the VIN.
        if (!TextUtils.isEmpty(vin) && !vin.equalsIgnoreCase("null"))

            this.vin = vin;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        if (!TextUtils.isEmpty(purpose) && !purpose.equalsIgnoreCase("null"))

            this.purpose = purpose;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        // Passing null here puts checkType back to null, which the filtered setters cannot do.
        this.checkType = checkType;
    }

    public String getExternalParams() {
        return externalParams;
    }

    public void setExternalParams(String externalParams) {
        // Stored verbatim as a single string; nothing here parses it.
        this.externalParams = externalParams;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        // Dates are plain strings with no format check; any non-empty text other than "null" is
        // kept.
        if (!TextUtils.isEmpty(createDate) && !createDate.equalsIgnoreCase("null"))
            this.createDate = createDate;
    }

    public String getIsCarTicket() {
        return isCarTicket;
    }

    public void setIsCarTicket(String isCarTicket) {
        // Stored unfiltered, so null, "" and "null" are all kept verbatim, and readers of this
        // flag must handle each of them.
        this.isCarTicket = isCarTicket;
    }

    public String getIsTransferTicket() {
        return isTransferTicket;
    }

    public void setIsTransferTicket(String isTransferTicket) {
        // Also unfiltered, unlike transferNum just below it.
        this.isTransferTicket = isTransferTicket;
    }

    public String getTransferNum() {
        return transferNum;
    }

    public void setTransferNum(String transferNum) {
        // Only empty text and "null" are refused, so a count of "0" is stored, while "" keeps the
        // previous count.
        if (!TextUtils.isEmpty(transferNum) && !transferNum.equalsIgnoreCase("null"))
            this.transferNum = transferNum;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        // Unfiltered like the other two ticket and invoice flags.
        this.isInvoice = isInvoice;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        if (!TextUtils.isEmpty(inspectionDate) && !inspectionDate.equalsIgnoreCase("null"))
            this.inspectionDate = inspectionDate;

    }

    public String getInsureExpired() {
        return insureExpired;
    }

    public void setInsureExpired(String insureExpired) {
        if (!TextUtils.isEmpty(insureExpired) && !insureExpired.equalsIgnoreCase("null"))
            this.insureExpired = insureExpired;
    }

    public String getOutFactoryDate() {
        return outFactoryDate;
    }

    public void setOutFactoryDate(String outFactoryDate) {
        if (!TextUtils.isEmpty(outFactoryDate) && !outFactoryDate.equalsIgnoreCase("null"))
            this.outFactoryDate = outFactoryDate;
    }

    public String getCarRegDate() {
        return carRegDate;
    }

    public void setCarRegDate(String carRegDate) {
        if (!TextUtils.isEmpty(carRegDate) && !carRegDate.equalsIgnoreCase("null"))
            this.carRegDate = carRegDate;
    }

    public String getBodyColorId() {
        return bodyColorId;
    }

    public void setBodyColorId(String bodyColorId) {
        // bodyColorId is kept apart from bodyColor; each has its own setter.
        if (!TextUtils.isEmpty(bodyColorId) && !bodyColorId.equalsIgnoreCase("null"))
            this.bodyColorId = bodyColorId;
    }

    public String getsCarSourceID() {
        return sCarSourceID;
    }

    public void setsCarSourceID(String sCarSourceID) {
        if (!TextUtils.isEmpty(sCarSourceID) && !sCarSourceID.equalsIgnoreCase("null"))
            this.sCarSourceID = sCarSourceID;
    }

    public String getsLongName() {
        return sLongName;
    }

    public void setsLongName(String sLongName) {
        // With the "" default and this guard, the value can move from "" to a non-empty string but
        // never back to "" or null.
        if (!TextUtils.isEmpty(sLongName) && !sLongName.equalsIgnoreCase("null"))
            this.sLongName = sLongName;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        // Uses the same filter as the other guarded setters. The field it writes is declared after
        // this method, which Java allows for instance fields.
        if (!TextUtils.isEmpty(reportCode) && !reportCode.equalsIgnoreCase("null"))
            this.reportCode = reportCode;
    }

    /**
     * Has no initializer, so getReportCode returns null until an accepted code is set.
     */
    private String reportCode;


}
