/*
 * Holds one car-detail response: a status code, a message and a nested DataBean carrying the basic
 * info, evaluation and report info beans plus two lists of item beans. Every field is plain state
 * with a getter and setter and no checks, so unset objects and lists stay null and code stays 0
 * until a setter fills them.
 */
package com.velvimex.socialdetection.archives.bean;

import java.util.List;

public class ArchivesCarDetailBasicBean {

    private DataBean data;
    private String msg;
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
     * Groups the payload parts; orderList and goodList use the same item bean type, and their
     * getters hand back the stored list itself, so changes made through it reach this bean.
     */
    public static class DataBean {

        private ArchivesCarBasicInfoBean basicInfo;
        private ArchivesCarEvaluationBean evaluation;
        private ArchivesReportInfoBean reportInfo;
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
