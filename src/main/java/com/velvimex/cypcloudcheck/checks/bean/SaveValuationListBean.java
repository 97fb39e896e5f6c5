/*
 * Gathers the fields of a valuation record: member and channel data, status and rejection text,
 * car owner contact and location, report identifiers, and a nested PhotoRecogniteBean that holds
 * recognised document values. Every field is read and written through a plain getter and setter
 * with no checks or conversions, so int fields start at 0 while strings and the nested object
 * start null. license and vin appear both at the top level and inside PhotoRecogniteBean; the two
 * copies are independent, and setting one does not change the other.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class SaveValuationListBean {

    /**
     * MemberCode : 000000
     * MemberName : system
     * Channel : 3
     * OptType : 1
     * OptClient : 5
     */

    private String shopMemberCode;
    /**
     * The sample above uses 000000 as a member code; since the value is text, its leading zeros
     * are kept.
     */
    private String memberCode;
    private String memberName;
    /**
     * channel, optType and optClient are int codes; this class gives them no meaning or range, and
     * 0 stands for unset.
     */
    private int channel;
    private int optType;
    private int optClient;

    /**
     * Status : Confirmed
     * evaluationNo : JSON_TEST_20170504_534
     * rejectReason :
     */

    private String evaluationNo;
    /**
     * The sample above shows an empty rejectReason; an empty string and null are both stored
     * exactly as given.
     */
    private String rejectReason;

    /**
     * carOwnerProvinceId : 31
     * carOwnerProvinceName : 上海
     * carOwnerCityId : 2
     * carOwnerCityName : 上海
     * ifExistReport : 1
     * otherService : 3
     */

    private String carOwnerName;
    private String carOwnerTel;
    /**
     * Province and city each come as an id plus a name, and the setters do not keep these pairs
     * consistent, so updating an id leaves its name unchanged.
     */
    private int carOwnerProvinceId;
    private String carOwnerProvinceName;
    private int carOwnerCityId;
    private String carOwnerCityName;
    /**
     * ifExistReport and otherService are int codes stored as given, 0 when never set.
     */
    private int ifExistReport;
    private int otherService;
    private String imgUrl;
    /**
     * evalStatus is a separate int from any status text, and no mapping between the two is made
     * here.
     */
    private int evalStatus;

    /**
     * License : 12345
     * ReportNo : CYPAPP000003BD20171031
     * reportType : 1
     * vin : ybcymbgeohjukip1a
     * photoRecognite : {"license":"12345","vin":"IRONmac001","registerTime":"2017-12-01 00:00:00","brandModel":"","engineNo":"aaa","purpose":1}
     */

    private String license;
    private String reportNo;
    private int reportType;
    private String vin;
    /**
     * Null until setPhotoRecognite is called; the getter returns that same reference, so edits
     * made through it change this record.
     */
    private SaveValuationListBean.PhotoRecogniteBean photoRecognite;

    public SaveValuationListBean.PhotoRecogniteBean getPhotoRecognite() {
        return photoRecognite;
    }

    public void setPhotoRecognite(SaveValuationListBean.PhotoRecogniteBean photoRecognite) {
        this.photoRecognite = photoRecognite;
    }

    /**
     * Static nested class, so it can be built on its own and then attached with setPhotoRecognite.
     */
    public static class PhotoRecogniteBean {
        /**
         * license : 12345
         * vin : IRONmac001
         * registerTime : 2017-12-01 00:00:00
         * brandModel :
         * engineNo : aaa
         * purpose : 1
         */

        private String license;
        private String vin;
        /**
         * Stays a string in the form shown in the sample, such as 2017-12-01 00:00:00; it is never
         * parsed into a date here.
         */
        private String registerTime;
        private String brandModel;
        private String engineNo;
        /**
         * An int code that is 0 when never set.
         */
        private int purpose;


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

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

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

        public int getPurpose() {
            return purpose;
        }

        public void setPurpose(int purpose) {
            this.purpose = purpose;
        }
    }

    public String getShopMemberCode() {
        return shopMemberCode;
    }

    public void setShopMemberCode(String shopMemberCode) {
        this.shopMemberCode = shopMemberCode;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getOptClient() {
        return optClient;
    }

    public void setOptClient(int optClient) {
        this.optClient = optClient;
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

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerTel() {
        return carOwnerTel;
    }

    public void setCarOwnerTel(String carOwnerTel) {
        this.carOwnerTel = carOwnerTel;
    }

    public int getCarOwnerProvinceId() {
        return carOwnerProvinceId;
    }

    public void setCarOwnerProvinceId(int carOwnerProvinceId) {
        this.carOwnerProvinceId = carOwnerProvinceId;
    }

    public String getCarOwnerProvinceName() {
        return carOwnerProvinceName;
    }

    public void setCarOwnerProvinceName(String carOwnerProvinceName) {
        this.carOwnerProvinceName = carOwnerProvinceName;
    }

    public int getCarOwnerCityId() {
        return carOwnerCityId;
    }

    public void setCarOwnerCityId(int carOwnerCityId) {
        this.carOwnerCityId = carOwnerCityId;
    }

    public String getCarOwnerCityName() {
        return carOwnerCityName;
    }

    public void setCarOwnerCityName(String carOwnerCityName) {
        this.carOwnerCityName = carOwnerCityName;
    }

    public int getIfExistReport() {
        return ifExistReport;
    }

    public void setIfExistReport(int ifExistReport) {
        this.ifExistReport = ifExistReport;
    }

    public int getOtherService() {
        return otherService;
    }

    public void setOtherService(int otherService) {
        this.otherService = otherService;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    public void setEvalStatus(int evalStatus) {
        this.evalStatus = evalStatus;
    }

    /**
     * The top-level licence, separate from the license field inside photoRecognite.
     */
    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
