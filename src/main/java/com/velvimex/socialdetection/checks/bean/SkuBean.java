/*
 * Holds a response with an int status code, a msg text and one DataBean describing a priced item:
 * its name, id, statement type, classification and three int price figures. Every accessor simply
 * stores or returns its field with no checks, so ints read 0 and references null until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SkuBean implements Serializable {

    /**
     * An int code, unlike the String code in ShowCloudDetectionInfoBean, so an absent value reads
     * 0 rather than null.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Fields start with capital letters, yet accessors follow getSkuName style, so bean
         * introspection reports properties such as skuName and skuId while field-based mapping
         * sees the capitalized names.
         */
        private String SkuName;
        private String SkuId;
        private int StatementType;
        private int ClassificationID;
        private String ClassificationName;
        /**
         * MarketPrice, Discount and AfterTheDiscount are stored independently; nothing here
         * derives AfterTheDiscount from the other two, so the three can disagree if set
         * inconsistently.
         */
        private int MarketPrice;
        private int Discount;
        private int AfterTheDiscount;

        public String getSkuName() {
            return SkuName;
        }

        public String getSkuId() {
            return SkuId;
        }

        public int getStatementType() {
            return StatementType;
        }

        public int getClassificationID() {
            return ClassificationID;
        }

        public String getClassificationName() {
            return ClassificationName;
        }

        public int getMarketPrice() {
            return MarketPrice;
        }

        public int getDiscount() {
            return Discount;
        }

        public int getAfterTheDiscount() {
            return AfterTheDiscount;
        }

        public void setSkuName(String SkuName) {
            this.SkuName = SkuName;
        }

        public void setSkuId(String SkuId) {
            this.SkuId = SkuId;
        }

        public void setStatementType(int StatementType) {
            this.StatementType = StatementType;
        }

        public void setClassificationID(int ClassificationID) {
            this.ClassificationID = ClassificationID;
        }

        public void setClassificationName(String ClassificationName) {
            this.ClassificationName = ClassificationName;
        }

        public void setMarketPrice(int MarketPrice) {
            this.MarketPrice = MarketPrice;
        }

        public void setDiscount(int Discount) {
            this.Discount = Discount;
        }

        public void setAfterTheDiscount(int AfterTheDiscount) {
            this.AfterTheDiscount = AfterTheDiscount;
        }
    }
}
