/*
 * Holds report details for a car: a report list, URLs for the report, illegal, insurance, repair
 * and evaluation-helper pages, counts and status values for the illegal, insurance and repair
 * sections, and a few free-text pricing fields. All members are plain getters and setters, so
 * values are stored exactly as set, without checks.
 */
package com.velvimex.socialdetection.archives.bean;

import java.util.List;

public class ArchivesReportInfoBean {


    /**
     * The URL fields are plain strings; nothing here checks that they are well-formed.
     */
    private String illegalUrl;
    /**
     * Null until set; the getter returns this list itself, so edits made through it change this
     * bean.
     */
    private List<ArchivesReportListBean> reportList;
    /**
     * The status and count fields are ints that read 0 until set, so here a 0 cannot be told apart
     * from an unset value.
     */
    private int repairStatus;
    private int illegalStatus;
    private int insuranceCount;
    private int insuranceStatus;
    private String insuranceUrl;
    private String evaluationHelperUrl;
    /**
     * The pricing fields are held as text with no parsing.
     */
    private String fixedPriceModel;
    private String quickPricing;
    private String otherMessage;
    private String reportUrl;
    /**
     * Counts, statuses and URLs are separate fields; nothing here ties repairCount to repairUrl or
     * repairStatus.
     */
    private int repairCount;
    private String repairUrl;
    private int illegalCount;

    public String getEvaluationHelperUrl() {
        return evaluationHelperUrl;
    }

    public void setEvaluationHelperUrl(String evaluationHelperUrl) {
        this.evaluationHelperUrl = evaluationHelperUrl;
    }

    public String getFixedPriceModel() {
        return fixedPriceModel;
    }

    public void setFixedPriceModel(String fixedPriceModel) {
        this.fixedPriceModel = fixedPriceModel;
    }

    public String getQuickPricing() {
        return quickPricing;
    }

    public void setQuickPricing(String quickPricing) {
        this.quickPricing = quickPricing;
    }

    public String getOtherMessage() {
        return otherMessage;
    }

    public void setOtherMessage(String otherMessage) {
        this.otherMessage = otherMessage;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(int repairCount) {
        this.repairCount = repairCount;
    }

    public String getRepairUrl() {
        return repairUrl;
    }

    public void setRepairUrl(String repairUrl) {
        this.repairUrl = repairUrl;
    }

    public int getIllegalCount() {
        return illegalCount;
    }

    public void setIllegalCount(int illegalCount) {
        this.illegalCount = illegalCount;
    }


    public String getIllegalUrl() {
        return illegalUrl;
    }

    public void setIllegalUrl(String illegalUrl) {
        this.illegalUrl = illegalUrl;
    }

    public List<ArchivesReportListBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<ArchivesReportListBean> reportList) {
        this.reportList = reportList;
    }

    public int getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        this.repairStatus = repairStatus;
    }

    public int getIllegalStatus() {
        return illegalStatus;
    }

    public void setIllegalStatus(int illegalStatus) {
        this.illegalStatus = illegalStatus;
    }


    public int getInsuranceCount() {
        return insuranceCount;
    }

    public void setInsuranceCount(int insuranceCount) {
        this.insuranceCount = insuranceCount;
    }

    public int getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(int insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public String getInsuranceUrl() {
        return insuranceUrl;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        this.insuranceUrl = insuranceUrl;
    }
}
