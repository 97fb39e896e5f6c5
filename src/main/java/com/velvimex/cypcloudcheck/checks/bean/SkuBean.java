/*
 * Holds the parsed reply of the amount endpoint: an int code, a msg text and one DataBean
 * describing a single SKU with its price, discount and classification. Both classes are passive
 * holders; values change only through setters or reflective filling, and unset ints read 0 and
 * strings null.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * 金额接口返回参数
 */
public class SkuBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Fields start with a capital letter, so the setters assign them by bare name without
         * this; a mapper that binds by field name needs keys in this exact capitalisation.
         */
        private int StatementType;
        private int Discount;
        private String SkuId;
        /**
         * MarketPrice, Discount and AfterTheDiscount are whole ints; this class never computes
         * AfterTheDiscount from the other two, so all three come from the reply as given.
         */
        private int MarketPrice;
        private int ClassificationID;
        private String ClassificationName;
        private String SkuName;
        private int AfterTheDiscount;

        public int getStatementType() {
            return StatementType;
        }

        public void setStatementType(int statementType) {
            StatementType = statementType;
        }

        public int getDiscount() {
            return Discount;
        }

        public void setDiscount(int discount) {
            Discount = discount;
        }

        public String getSkuId() {
            return SkuId;
        }

        public void setSkuId(String skuId) {
            SkuId = skuId;
        }

        public int getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(int marketPrice) {
            MarketPrice = marketPrice;
        }

        public int getClassificationID() {
            return ClassificationID;
        }

        public void setClassificationID(int classificationID) {
            ClassificationID = classificationID;
        }

        public String getClassificationName() {
            return ClassificationName;
        }

        public void setClassificationName(String classificationName) {
            ClassificationName = classificationName;
        }

        public String getSkuName() {
            return SkuName;
        }

        public void setSkuName(String skuName) {
            SkuName = skuName;
        }

        public int getAfterTheDiscount() {
            return AfterTheDiscount;
        }

        public void setAfterTheDiscount(int afterTheDiscount) {
            AfterTheDiscount = afterTheDiscount;
        }
    }
}
