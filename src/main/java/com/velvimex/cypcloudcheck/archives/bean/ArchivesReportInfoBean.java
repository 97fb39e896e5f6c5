/*
 * Carries the report part of a car's detail. For repair records, registration-place violations and
 * insurance, it holds a count, an int status and a page URL. It also holds a report list, a
 * pricing help link, pricing model text, a quick-pricing reference, a footer message and a
 * showroom URL. Getters and setters pass values through unchanged.
 */
package com.velvimex.cypcloudcheck.archives.bean;

import java.util.List;

public class ArchivesReportInfoBean {

    private int repairCount;            //♦维修次数
    /**
     * Per the field comments, 0 means viewable and 1 not; as a primitive, an unset status reads 0,
     * the viewable value, and the same holds for illegalStatus and insuranceStatus.
     */
    private int repairStatus;              //维修明细查询状态  0(true)：可查看，1(true)：不可查看
    private String repairUrl;          //维修明细查询连接
    private int illegalCount;           //♦违章次数
    private int illegalStatus;             //上牌地违章查询状态   0(true)：可查看，1(true)：不可查看
    private String illegalUrl;         //上牌地违章查询连接
    /**
     * Report entries, null until set.
     */
    private List<ArchivesReportListBean> reportList;

    /**
     * The string fields from here on are display text or links; none is formatted or checked here.
     */
    private String evaluationHelperUrl;        //定价说明
    private String fixedPriceModel;            //定价模型返回文本，页面显示
    private String quickPricing;               //卖出地参考点,显示(卖出地参考点：XXXXXX)
    private String otherMessage;  //底部落款
    private String reportUrl;//机构展厅地址
    private int insuranceStatus;             //保险状态  0(true)：可查看，1(true)：不可查看
    /**
     * Counted in years per the field comment but stored as a whole number, so partial years cannot
     * be held.
     */
    private int insuranceCount; //单位：年     ♦连接情况次数  显示为连接情况
    private String insuranceUrl; //下一代的保险连接h5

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

    /**
     * Counts are ints with no bounds check; any value, negative included, is stored as given.
     */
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

    /**
     * Returns the raw status; nothing here maps 0 or 1 to a boolean.
     */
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
