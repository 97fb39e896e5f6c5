/*
 * Holds a reply made of a code, a message and a nested data bean of per-user settings, read and
 * written only through plain getters and setters with no checks or derived values. The outer bean
 * and its static nested DataBean both implement Serializable, which Java serialization needs for
 * the whole object graph. If DataBean lacked it, writing an outer bean with non-null data would
 * throw NotSerializableException. Neither class declares a constructor, so each starts with null
 * strings, null data and zero ints.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CloudCheckInConfigBean implements Serializable {

    /**
     * Kept as a String rather than a number, so callers compare it as text; it is null until set.
     */
    private String code;
    /**
     * Null until set, so callers of getData must check it before reading any setting, or they get
     * a NullPointerException.
     */
    private DataBean data;
    private String message;

    /**
     * Returned as stored, and null when no code was ever set.
     */
    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created or deserialized without an outer instance, and it
     * keeps no reference back to the enclosing bean.
     */
    public static class DataBean implements Serializable {

        /**
         * Every setting here is a primitive int, so a value never set reads 0 and callers cannot
         * tell an absent setting from an explicit 0. The code attaches no allowed range to any of
         * them.
         */
        private int cbaoisNo;//车型识别
        private int carOwerName;//车主名称
        private int disputeAndConfirm;//本人车辆
        private int fast;//是否急售
        private int fastLevel;//急售等级
        private int insuranceStatus;//保险配置
        private int isInsure;//是否投保
        private int isShowCarDetail;//是否显示车况评级
        private int maintenanceStatus;//保养配置
        private int newCreatebtn;//检测操作按钮
        private int ocrStatus;
        private int receivePriceStatus;//接收底价
        private int remarksStatus;
        private int sellPricesStatus;//车商底价
        private int share;//分享后跳转
        private int standard;//细化等级
        private int trafficViolationStatus;
        /**
         * The only String among the settings, so unlike the int fields it reads null, not 0, when
         * unset.
         */
        private String usersId;
        private int viewReport;
        private int configSelection;
        private int updateReport;

        /**
         * Getters return the stored int as is; nothing here turns a value into a boolean, so each
         * caller decides what a nonzero value means.
         */
        public int getCbaoisNo() {
            return cbaoisNo;
        }

        public int getCarOwerName() {
            return carOwerName;
        }

        public int getDisputeAndConfirm() {
            return disputeAndConfirm;
        }

        public int getFast() {
            return fast;
        }

        public int getFastLevel() {
            return fastLevel;
        }

        public int getInsuranceStatus() {
            return insuranceStatus;
        }

        public int getIsInsure() {
            return isInsure;
        }

        public int getIsShowCarDetail() {
            return isShowCarDetail;
        }

        public int getMaintenanceStatus() {
            return maintenanceStatus;
        }

        public int getNewCreatebtn() {
            return newCreatebtn;
        }

        public int getOcrStatus() {
            return ocrStatus;
        }

        public int getReceivePriceStatus() {
            return receivePriceStatus;
        }

        public int getRemarksStatus() {
            return remarksStatus;
        }

        public int getSellPricesStatus() {
            return sellPricesStatus;
        }

        public int getShare() {
            return share;
        }

        public int getStandard() {
            return standard;
        }

        public int getTrafficViolationStatus() {
            return trafficViolationStatus;
        }

        public String getUsersId() {
            return usersId;
        }

        public int getViewReport() {
            return viewReport;
        }

        public int getConfigSelection() {
            return configSelection;
        }

        public int getUpdateReport() {
            return updateReport;
        }

        /**
         * Setters accept any int, negatives included, and store it without validation.
         */
        public void setCbaoisNo(int cbaoisNo) {
            this.cbaoisNo = cbaoisNo;
        }

        public void setCarOwerName(int carOwerName) {
            this.carOwerName = carOwerName;
        }

        public void setDisputeAndConfirm(int disputeAndConfirm) {
            this.disputeAndConfirm = disputeAndConfirm;
        }

        public void setFast(int fast) {
            this.fast = fast;
        }

        public void setFastLevel(int fastLevel) {
            this.fastLevel = fastLevel;
        }

        public void setInsuranceStatus(int insuranceStatus) {
            this.insuranceStatus = insuranceStatus;
        }

        public void setIsInsure(int isInsure) {
            this.isInsure = isInsure;
        }

        public void setIsShowCarDetail(int isShowCarDetail) {
            this.isShowCarDetail = isShowCarDetail;
        }

        public void setMaintenanceStatus(int maintenanceStatus) {
            this.maintenanceStatus = maintenanceStatus;
        }

        public void setNewCreatebtn(int newCreatebtn) {
            this.newCreatebtn = newCreatebtn;
        }

        public void setOcrStatus(int ocrStatus) {
            this.ocrStatus = ocrStatus;
        }

        public void setReceivePriceStatus(int receivePriceStatus) {
            this.receivePriceStatus = receivePriceStatus;
        }

        public void setRemarksStatus(int remarksStatus) {
            this.remarksStatus = remarksStatus;
        }

        public void setSellPricesStatus(int sellPricesStatus) {
            this.sellPricesStatus = sellPricesStatus;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public void setStandard(int standard) {
            this.standard = standard;
        }

        public void setTrafficViolationStatus(int trafficViolationStatus) {
            this.trafficViolationStatus = trafficViolationStatus;
        }

        /**
         * Stores the reference as given; null and empty strings are accepted alike.
         */
        public void setUsersId(String usersId) {
            this.usersId = usersId;
        }

        public void setViewReport(int viewReport) {
            this.viewReport = viewReport;
        }

        public void setConfigSelection(int configSelection) {
            this.configSelection = configSelection;
        }

        public void setUpdateReport(int updateReport) {
            this.updateReport = updateReport;
        }


    }
}
