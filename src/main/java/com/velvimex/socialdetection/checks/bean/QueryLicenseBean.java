/*
 * Holds a list of license query records, each carrying a license string plus creator, import
 * client, trade and product codes, a report URL, an auction time and a rank description and level.
 * Every field in Data is a String, so callers parse any numeric or date value themselves. The
 * class extends NewBaseBean and adds only the data list; there is no logic beyond getters and
 * setters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class QueryLicenseBean extends NewBaseBean implements Serializable {

    /**
     * Null until setData is called. No empty list is created here, so callers check for null
     * before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Data is an inner class, not a static one, so each instance is tied to an enclosing
     * QueryLicenseBean. Code outside this class creating one needs an outer instance, as in
     * bean.new Data().
     */
    public class Data implements Serializable {

        private String license;//车牌号号码
        private String creator;
        private String importClientCN;
        private String tradeCode;
        private String productCode;
        private String reportUrl;
        private String auctionDateTime;
        private String rankDesc;
        /**
         * rankLevel is a String here, while the similar record in QueryLisPlateBean keeps it as an
         * int.
         */
        private String rankLevel;
        private String importClient;


        public String getAuctionDateTime() {
            return auctionDateTime;
        }

        public String getCreator() {
            return creator;
        }

        public String getImportClient() {
            return importClient;
        }

        public String getImportClientCN() {
            return importClientCN;
        }

        public String getLicense() {
            return license;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getRankDesc() {
            return rankDesc;
        }

        public String getRankLevel() {
            return rankLevel;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public String getTradeCode() {
            return tradeCode;
        }

        public void setAuctionDateTime(String auctionDateTime) {
            this.auctionDateTime = auctionDateTime;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setImportClient(String importClient) {
            this.importClient = importClient;
        }

        public void setImportClientCN(String importClientCN) {
            this.importClientCN = importClientCN;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setRankDesc(String rankDesc) {
            this.rankDesc = rankDesc;
        }

        public void setRankLevel(String rankLevel) {
            this.rankLevel = rankLevel;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        public void setTradeCode(String tradeCode) {
            this.tradeCode = tradeCode;
        }
    }


}
