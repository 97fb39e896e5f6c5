/*
 * Models a reply of code, message and data, where data is a flat set of integer switches plus one
 * users id string. There is no logic: each field is read and written through its own getter and
 * setter, and nothing limits the integers to the values the inline notes give. Unlike the defect
 * bean in the same package, neither class here implements Serializable, so passing an instance to
 * ObjectOutputStream throws NotSerializableException.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * data stays null until it is set, so readers must check it before reading any switch.
 */
public class CloudCheckInConfigBean {

    /**
     * Kept as a String, like the code in the defect bean, so it must be compared with equals.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every switch is a primitive int, so any switch never set reads as 0. For configSelection and
     * isShowCarDetail, 0 is also a documented choice, so an unset value cannot be told apart from
     * one deliberately set to 0.
     */
    public static class DataBean {
        private int ocrStatus;
        private int maintenanceStatus;
        private int trafficViolationStatus;
        private int insuranceStatus;
        private int receivePriceStatus;
        private int sellPricesStatus;
        private int remarksStatus;
        /**
         * A plain int with no range check; any value set is stored as given.
         */
        private int fastLevel;
        private int isInsure;
        private int configSelection;//0=手动选牌，1=自动选牌
        private int carOwerName;    //是否展示车主信息
        private int viewReport;
        /**
         * The documented values start at 1, so the default 0 matches neither case, and callers
         * need their own handling for it.
         */
        private int cbaoisNo;    //1-过户商家检测，2-过户车商检测
        /**
         * fast and standard are separate ints rather than one choice, so both can be set at once.
         * Nothing here ties them to fastLevel or newCreatebtn.
         */
        private int fast; //快速检测配置项
        private int standard; //标准检测配置项
        //添加车辆的快速标准检测配置
        private int newCreatebtn;

        private int share;
        private int disputeAndConfirm;
        private int updateReport;
        /**
         * The only non-int field: a String that may be null, unlike the switches, which always
         * hold a number.
         */
        private String usersId;
        private int isShowCarDetail;//0=隐藏检测信息，1=显示检测信息
        public String getUsersId() {
            return usersId;
        }

        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        public int getOcrStatus() {
            return ocrStatus;
        }

        public void setOcrStatus(int ocrStatus) {
            this.ocrStatus = ocrStatus;
        }

        public int getMaintenanceStatus() {
            return maintenanceStatus;
        }

        public void setMaintenanceStatus(int maintenanceStatus) {
            this.maintenanceStatus = maintenanceStatus;
        }

        public int getTrafficViolationStatus() {
            return trafficViolationStatus;
        }

        public void setTrafficViolationStatus(int trafficViolationStatus) {
            this.trafficViolationStatus = trafficViolationStatus;
        }

        public int getInsuranceStatus() {
            return insuranceStatus;
        }

        public void setInsuranceStatus(int insuranceStatus) {
            this.insuranceStatus = insuranceStatus;
        }

        public int getReceivePriceStatus() {
            return receivePriceStatus;
        }

        public void setReceivePriceStatus(int receivePriceStatus) {
            this.receivePriceStatus = receivePriceStatus;
        }

        public int getSellPricesStatus() {
            return sellPricesStatus;
        }

        public void setSellPricesStatus(int sellPricesStatus) {
            this.sellPricesStatus = sellPricesStatus;
        }

        public int getRemarksStatus() {
            return remarksStatus;
        }

        public void setRemarksStatus(int remarksStatus) {
            this.remarksStatus = remarksStatus;
        }

        public int getFastLevel() {
            return fastLevel;
        }

        public void setFastLevel(int fastLevel) {
            this.fastLevel = fastLevel;
        }

        public int getIsInsure() {
            return isInsure;
        }

        public void setIsInsure(int isInsure) {
            this.isInsure = isInsure;
        }

        public int getConfigSelection() {
            return configSelection;
        }

        public void setConfigSelection(int configSelection) {
            this.configSelection = configSelection;
        }

        /**
         * Returns an int switch, while CloudDetectionEditInfoBean.DataBean declares carOwerName as
         * a String. The two share a name but not a type.
         */
        public int getCarOwerName() {
            return carOwerName;
        }

        public void setCarOwerName(int carOwerName) {
            this.carOwerName = carOwerName;
        }

        public int getViewReport() {
            return viewReport;
        }

        public void setViewReport(int viewReport) {
            this.viewReport = viewReport;
        }

        public int getCbaoisNo() {
            return cbaoisNo;
        }

        public void setCbaoisNo(int cbaoisNo) {
            this.cbaoisNo = cbaoisNo;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }
        
        public int getDisputeAndConfirm() {
            return disputeAndConfirm;
        }

        public void setDisputeAndConfirm(int disputeAndConfirm) {
            this.disputeAndConfirm = disputeAndConfirm;
        }

        public int getUpdateReport() {
            return updateReport;
        }

        public void setUpdateReport(int updateReport) {
            this.updateReport = updateReport;
        }

        public int getIsShowCarDetail() {
            return isShowCarDetail;
        }

        public void setIsShowCarDetail(int isShowCarDetail) {
            this.isShowCarDetail = isShowCarDetail;
        }

        public int getFast() {
            return fast;
        }

        public void setFast(int fast) {
            this.fast = fast;
        }

        public int getStandard() {
            return standard;
        }

        public void setStandard(int standard) {
            this.standard = standard;
        }

        public int getNewCreatebtn() {
            return newCreatebtn;
        }

        public void setNewCreatebtn(int newCreatebtn) {
            this.newCreatebtn = newCreatebtn;
        }
    }
}
