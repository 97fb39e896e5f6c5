/*
 * Carries a code, a message and a list of license-plate records, with only getters and setters.
 * Unlike QueryLicenseBean it does not extend NewBaseBean and declares code and msg itself. Its
 * records hold rank level and import client as ints and have no report URL.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class QueryLisPlateBean implements Serializable {

    /**
     * A primitive int, so it reads 0 when never set, and a caller cannot tell an unset code from
     * an explicit 0.
     */
    private int code;
    private String msg;


    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A static nested class, so records can be created without an outer QueryLisPlateBean.
     */
    public static class DataBean implements Serializable {

        /**
         * Field names start with a capital letter while the accessors use camel case. Any
         * reflection that matches by field name sees License, not license.
         */
        private String License;
        private String Creator;
        /**
         * Both int fields default to 0 when unset, so 0 cannot be told apart from a missing value.
         */
        private int RankLevel;
        private int ImportClient;
        private String ImportClientCN;
        private String TradeCode;
        private String ProductCode;
        private String AuctionDateTime;
        private String RankDesc;

        public String getAuctionDateTime() {
            return AuctionDateTime;
        }

        public String getCreator() {
            return Creator;
        }

        public int getImportClient() {
            return ImportClient;
        }

        public String getImportClientCN() {
            return ImportClientCN;
        }

        public String getLicense() {
            return License;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getRankDesc() {
            return RankDesc;
        }

        public int getRankLevel() {
            return RankLevel;
        }

        public String getTradeCode() {
            return TradeCode;
        }

        public void setAuctionDateTime(String auctionDateTime) {
            AuctionDateTime = auctionDateTime;
        }

        public void setCreator(String creator) {
            Creator = creator;
        }

        public void setImportClient(int importClient) {
            ImportClient = importClient;
        }

        public void setImportClientCN(String importClientCN) {
            ImportClientCN = importClientCN;
        }

        public void setLicense(String license) {
            License = license;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public void setRankDesc(String rankDesc) {
            RankDesc = rankDesc;
        }

        public void setRankLevel(int rankLevel) {
            RankLevel = rankLevel;
        }

        public void setTradeCode(String tradeCode) {
            TradeCode = tradeCode;
        }
    }
}
