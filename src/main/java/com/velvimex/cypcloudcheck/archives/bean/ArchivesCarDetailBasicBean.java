/*
 * Holds the car-detail response: a code and message around a data payload. The payload groups
 * basic car info, the evaluation, the report info and two lists of car items. The class only
 * stores values through getter/setter pairs, and each field stays null or 0 until set.
 */
package com.velvimex.cypcloudcheck.archives.bean;

import java.util.List;

public class ArchivesCarDetailBasicBean {

    private DataBean data;
    private String msg;
    /**
     * Response status code; an unset int reads as 0.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Payload nested under data; its field names match the keys listed in its comment.
     */
    public static class DataBean {
        /**
         * basicInfo : {}
         * evaluation : {}
         * reportInfo : {}
         * orderList : []
         * goodList : []
         */

        private ArchivesCarBasicInfoBean basicInfo;
        private ArchivesCarEvaluationBean evaluation;
        private ArchivesReportInfoBean reportInfo;
        /**
         * orderList and goodList share the ArchivesCarItemBean type and stay null when never set.
         */
        private List<ArchivesCarItemBean> orderList;
        private List<ArchivesCarItemBean> goodList;

        public ArchivesCarBasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(ArchivesCarBasicInfoBean basicInfo) {
            this.basicInfo = basicInfo;
        }

        public ArchivesReportInfoBean getReportInfo() {
            return reportInfo;
        }

        public void setReportInfo(ArchivesReportInfoBean reportInfo) {
            this.reportInfo = reportInfo;
        }

        public ArchivesCarEvaluationBean getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(ArchivesCarEvaluationBean evaluation) {
            this.evaluation = evaluation;
        }

        public List<ArchivesCarItemBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<ArchivesCarItemBean> orderList) {
            this.orderList = orderList;
        }

        public List<ArchivesCarItemBean> getGoodList() {
            return goodList;
        }

        public void setGoodList(List<ArchivesCarItemBean> goodList) {
            this.goodList = goodList;
        }
    }
}
