/*
 * Carries the evaluation part of a car's detail. It holds three view switches for violation,
 * insurance and repair lookups, and buy, sell and new-car prices kept as strings. Two int flags
 * tell whether each guide price matches the plate, and it also keeps a pricing remark, the
 * evaluation status, the appraiser and a history of price entries. It is a plain holder whose
 * getters return the fields unchanged; no value is parsed or checked here.
 */
package com.velvimex.cypcloudcheck.archives.bean;

import java.util.List;

public class ArchivesCarEvaluationBean {

    /**
     * The three switches are primitives, so an unset one reads false, matching the default the
     * field comments give.
     */
    private boolean illegalSwitch;////上牌地违章查询开关（true：可查看,默认false）
    private boolean insuranceSwitch;////保险状态开关（true：可查看,默认false）
    private boolean repairSwitch;//维修明细查询开关（true：可查看,默认false）
    private String buyCarPrice;  //买车指导价
    /**
     * The field comments give 2 as the no-match code here but 0 for sellerCarPriceSwitch, so
     * testing for 1 is the check that reads both fields the same way; an unset value reads 0.
     */
    private int buyCarPriceSwitch; //  1(true)：车牌对应，2(false)：车牌不对应，  车来源于买车系统自定义，卖车系统直接传输
    private String sellerCarPrice; //  卖车指导价
    private String newCarPrice;//新车售价
    private int sellerCarPriceSwitch;  // 1(true)：车牌对应，0(false)：车牌不对应， 车来源于买车系统自定义，卖车系统直接传输
    private String priceRemark; //车源定价备注，显示(卖家定价：XXXXX)
    /**
     * Status is a raw string; any comparison must use the exact CHECKED or UNCHECKED text, case
     * included.
     */
    private String evaluationStatus; //估车状态，CHECKED：已评估，UNCHECKED：未评估
    private String appraiser;//评估师
    /**
     * Price history, null until set; each entry holds its own buy and sell guide prices.
     */
    private List<PriceListBean> priceList;


    public String getBuyCarPrice() {
        return buyCarPrice;
    }

    public void setBuyCarPrice(String buyCarPrice) {
        this.buyCarPrice = buyCarPrice;
    }

    /**
     * Returns the raw flag with no mapping to true or false.
     */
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
     * One price history entry: a title, a creation time kept as text, buy and sell guide prices as
     * strings, and the evaluator's code and name.
     */
    public static class PriceListBean {
        private String createTime;
        private String title;
        private String buyGuidePrice;
        private String sellGuidePrice;
        private String priceMemberCode;             //评估人code 卖车系统自动扫车该字段返回会员code
        private String priceMemberName;             //评估人名称 卖车系统自动扫车该字段返回会员帐号

        public String getBuyGuidePrice() {
            return buyGuidePrice;
        }

        public void setBuyGuidePrice(String buyGuidePrice) {
            this.buyGuidePrice = buyGuidePrice;
        }

        /**
         * Returned as stored; no date parsing happens here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSellGuidePrice() {
            return sellGuidePrice;
        }

        public void setSellGuidePrice(String sellGuidePrice) {
            this.sellGuidePrice = sellGuidePrice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
