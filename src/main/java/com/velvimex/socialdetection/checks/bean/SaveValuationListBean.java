/*
 * Holds one valuation record as a mutable Serializable bean: twenty-two flat int and String fields
 * plus a nested PhotoRecogniteBean. Each field is reached only through a getter and setter that
 * store and return the value unchanged, with no checks. There is no constructor, so a new instance
 * starts with every int at 0 and every String and the nested bean at null. license and vin exist
 * both here and on the nested bean as separate fields, so setting one copy leaves the other as it
 * was.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SaveValuationListBean implements Serializable{

    private int otherService;
    private int reportType;
    private String license;
    private String vin;
    /**
     * Province and city are each kept twice, as an int id and as a String name, and nothing ties
     * the pair together, so updating the id leaves the name unchanged and the reverse.
     */
    private int carOwnerProvinceId;
    private int carOwnerCityId;
    private String memberName;
    private String carOwnerTel;
    private String carOwnerProvinceName;
    /**
     * Like the other int fields here, an unset value reads as 0, which cannot be told apart from
     * an explicit 0.
     */
    private int ifExistReport;
    private String reportNo;
    private int optType;
    private String memberCode;
    private String carOwnerCityName;
    private int optClient;
    private String shopMemberCode;
    private int channel;
    private int evalStatus;
    private String carOwnerName;
    private String imgUrl;
    private String evaluationNo;
    private String rejectReason;
    /**
     * Stays null until setPhotoRecognite is called, so code such as getPhotoRecognite().getVin()
     * must check for null first.
     */
    private PhotoRecogniteBean photoRecognite;

    public int getOtherService() {
        return otherService;
    }

    public void setOtherService(int otherService) {
        this.otherService = otherService;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getCarOwnerProvinceId() {
        return carOwnerProvinceId;
    }

    public void setCarOwnerProvinceId(int carOwnerProvinceId) {
        this.carOwnerProvinceId = carOwnerProvinceId;
    }

    public int getCarOwnerCityId() {
        return carOwnerCityId;
    }

    public void setCarOwnerCityId(int carOwnerCityId) {
        this.carOwnerCityId = carOwnerCityId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getCarOwnerTel() {
        return carOwnerTel;
    }

    public void setCarOwnerTel(String carOwnerTel) {
        this.carOwnerTel = carOwnerTel;
    }

    public String getCarOwnerProvinceName() {
        return carOwnerProvinceName;
    }

    public void setCarOwnerProvinceName(String carOwnerProvinceName) {
        this.carOwnerProvinceName = carOwnerProvinceName;
    }

    public int getIfExistReport() {
        return ifExistReport;
    }

    public void setIfExistReport(int ifExistReport) {
        this.ifExistReport = ifExistReport;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getCarOwnerCityName() {
        return carOwnerCityName;
    }

    public void setCarOwnerCityName(String carOwnerCityName) {
        this.carOwnerCityName = carOwnerCityName;
    }

    public int getOptClient() {
        return optClient;
    }

    public void setOptClient(int optClient) {
        this.optClient = optClient;
    }

    public String getShopMemberCode() {
        return shopMemberCode;
    }

    public void setShopMemberCode(String shopMemberCode) {
        this.shopMemberCode = shopMemberCode;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    public void setEvalStatus(int evalStatus) {
        this.evalStatus = evalStatus;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public PhotoRecogniteBean getPhotoRecognite() {
        return photoRecognite;
    }

    /**
     * Stores the caller's object itself, not a copy, so later changes made through that reference
     * show up in this bean.
     */
    public void setPhotoRecognite(PhotoRecogniteBean photoRecognite) {
        this.photoRecognite = photoRecognite;
    }

    /**
     * Declared static so it can be built without an outer instance. It is also Serializable
     * because serializing the outer bean with a non-null photoRecognite would otherwise throw
     * NotSerializableException.
     */
    public static class PhotoRecogniteBean implements Serializable{

        private String brandModel;
        private String engineNo;
        private String license;
        /**
         * Kept as plain text; no date parsing or format check happens here.
         */
        private String registerTime;
        private String vin;
        /**
         * An int, so an unset purpose reads as 0 like the outer int fields.
         */
        private int purpose;

        public String getBrandModel() {
            return brandModel;
        }

        public void setBrandModel(String brandModel) {
            this.brandModel = brandModel;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public int getPurpose() {
            return purpose;
        }

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }
    }
}
