/*
 * Carries a car's evaluation data: buy, seller and new-car prices, a price remark, an evaluation
 * status, an appraiser name, several switch values and a list of PriceListBean entries. It has no
 * logic: each field has a plain getter and setter, so values are stored as given with no parsing
 * or validation. Prices and the status are kept as text, so any numeric use needs parsing by the
 * caller.
 */
package com.velvimex.socialdetection.archives.bean;

import java.util.List;

public class ArchivesCarEvaluationBean {

    private String buyCarPrice;
    /**
     * Kept as an int, unlike the boolean switch fields below; it reads 0 until set.
     */
    private int buyCarPriceSwitch;
    private String sellerCarPrice;
    private String priceRemark;
    /**
     * Like buyCarPriceSwitch, an int that reads 0 until set.
     */
    private int sellerCarPriceSwitch;
    private String newCarPrice;
    /**
     * Text rather than a fixed set of values, so any string is accepted as given.
     */
    private String evaluationStatus;
    /**
     * The three boolean switches read false until set.
     */
    private boolean repairSwitch;
    private boolean illegalSwitch;
    private boolean insuranceSwitch;
    private String appraiser;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<PriceListBean> priceList;


    public String getBuyCarPrice() {
        return buyCarPrice;
    }

    public void setBuyCarPrice(String buyCarPrice) {
        this.buyCarPrice = buyCarPrice;
    }

    public int getBuyCarPriceSwitch() {
        return buyCarPriceSwitch;
    }

    public void setBuyCarPriceSwitch(int buyCarPriceSwitch) {
        this.buyCarPriceSwitch = buyCarPriceSwitch;
    }

    public String getSellerCarPrice() {
        return sellerCarPrice;
    }

    public void setSellerCarPrice(String sellerCarPrice) {
        this.sellerCarPrice = sellerCarPrice;
    }

    public String getPriceRemark() {
        return priceRemark;
    }

    public void setPriceRemark(String priceRemark) {
        this.priceRemark = priceRemark;
    }

    public int getSellerCarPriceSwitch() {
        return sellerCarPriceSwitch;
    }

    public void setSellerCarPriceSwitch(int sellerCarPriceSwitch) {
        this.sellerCarPriceSwitch = sellerCarPriceSwitch;
    }

    public String getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(String newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public String getEvaluationStatus() {
        return evaluationStatus;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public boolean isRepairSwitch() {
        return repairSwitch;
    }

    public void setRepairSwitch(boolean repairSwitch) {
        this.repairSwitch = repairSwitch;
    }

    public boolean isIllegalSwitch() {
        return illegalSwitch;
    }

    public void setIllegalSwitch(boolean illegalSwitch) {
        this.illegalSwitch = illegalSwitch;
    }

    public boolean isInsuranceSwitch() {
        return insuranceSwitch;
    }

    public void setInsuranceSwitch(boolean insuranceSwitch) {
        this.insuranceSwitch = insuranceSwitch;
    }

    public String getAppraiser() {
        return appraiser;
    }

    public void setAppraiser(String appraiser) {
        this.appraiser = appraiser;
    }

    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    /**
     * One row of the price list: a title, a creation time, buy and sell guide prices, and a member
     * code and name, all held as strings with no checks.
     */
    public static class PriceListBean {

        /**
         * Kept as raw text; no date parsing is done here.
         */
        private String createTime;

        private String title;
        private String buyGuidePrice;
        private String sellGuidePrice;
        private String priceMemberCode;
        private String priceMemberName;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBuyGuidePrice() {
            return buyGuidePrice;
        }

        public void setBuyGuidePrice(String buyGuidePrice) {
            this.buyGuidePrice = buyGuidePrice;
        }

        public String getSellGuidePrice() {
            return sellGuidePrice;
        }

        public void setSellGuidePrice(String sellGuidePrice) {
            this.sellGuidePrice = sellGuidePrice;
        }

        public String getPriceMemberCode() {
            return priceMemberCode;
        }

        public void setPriceMemberCode(String priceMemberCode) {
            this.priceMemberCode = priceMemberCode;
        }

        public String getPriceMemberName() {
            return priceMemberName;
        }

        public void setPriceMemberName(String priceMemberName) {
            this.priceMemberName = priceMemberName;
        }

    }
}
