/*
 * A plain data holder for seven text fields about a dispute over an evaluation. Five fields are
 * private, each with its own getter and setter. memberCode and optType are public fields with no
 * accessors.
 */
package com.velvimex.socialdetection.basecomponents.utils;

public class DisguseRequest {
    private String creator;
    private String creatorCode;
    private String disputeReason;
    private String evaluationNo;
    /**
     * memberCode is read and written directly, as is optType below. All the fields start as null
     * until they are set.
     */
    public  String memberCode;
    private String reportCode;
    public  String optType;
    public String getCreator() {
        return creator;
    }

    public String getCreatorCode() {
        return creatorCode;
    }

    public String getDisputeReason() {
        return disputeReason;
    }

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorCode(String creatorCode) {
        this.creatorCode = creatorCode;
    }

    public void setDisputeReason(String disputeReason) {
        this.disputeReason = disputeReason;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

}
