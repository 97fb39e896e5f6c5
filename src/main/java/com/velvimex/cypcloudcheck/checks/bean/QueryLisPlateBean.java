/*
 * Models a response carrying a numeric status code, a message and a list of plate records, each
 * record being a nested DataBean. Callers read code and msg and then walk getData(). The list is
 * returned as the same reference that was set, so changes made through it are visible in this
 * object. When nothing was set, code is 0 and msg and data are null, so an empty reply must be
 * checked for null before iteration.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class QueryLisPlateBean {

    /**
     * code : 1
     * msg : Success
     */

    private int code;
    private String msg;
    /**
     * Null until setData is called; it is not replaced with an empty list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be created without an outer instance; each one holds a
     * single plate entry with its rank, import source, trade code and licence text.
     */
    public static class DataBean {
        /**
         * ProductCode : 0700347ae39848c28b0db807e009eeae
         * RankLevel : 1
         * RankDesc : 有效路牌
         * ImportClient : 18
         * ImportClientCN : Service
         * AuctionDateTime : /Date(1481144400000+0800)/
         * TradeCode : 10
         */

        private String ProductCode;
        private String Creator;
        /**
         * RankLevel and ImportClient are 0 when never set, while their text partners RankDesc and
         * ImportClientCN stay null.
         */
        private int RankLevel;
        private String RankDesc;
        private int ImportClient;
        private String ImportClientCN;
        /**
         * Kept as the raw string from the response; no date parsing happens here.
         */
        private String AuctionDateTime;
        private String TradeCode;
        private String License;

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getCreator() {
            return Creator;
        }

        public void setCreator(String Creator) {
            this.Creator = Creator;
        }

        public int getRankLevel() {
            return RankLevel;
        }

        public void setRankLevel(int RankLevel) {
            this.RankLevel = RankLevel;
        }

        public String getRankDesc() {
            return RankDesc;
        }

        public void setRankDesc(String RankDesc) {
            this.RankDesc = RankDesc;
        }

        public int getImportClient() {
            return ImportClient;
        }

        public void setImportClient(int ImportClient) {
            this.ImportClient = ImportClient;
        }

        public String getImportClientCN() {
            return ImportClientCN;
        }

        public void setImportClientCN(String ImportClientCN) {
            this.ImportClientCN = ImportClientCN;
        }

        public String getAuctionDateTime() {
            return AuctionDateTime;
        }

        public void setAuctionDateTime(String AuctionDateTime) {
            this.AuctionDateTime = AuctionDateTime;
        }

        public String getTradeCode() {
            return TradeCode;
        }

        public void setTradeCode(String TradeCode) {
            this.TradeCode = TradeCode;
        }

        public String getLicense() {
            return License;
        }

        public void setLicense(String License) {
            this.License = License;
        }
    }
}
