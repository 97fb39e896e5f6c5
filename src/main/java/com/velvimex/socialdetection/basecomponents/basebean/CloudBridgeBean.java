/*
 * Holds eight values: a numeric service type, a title, report and evaluation numbers, image and
 * web URLs, and car title and content text. Each field is private, with a plain getter and setter
 * that store and return the value unchanged. There are no checks, so nulls pass through, and
 * serviceType stays 0 until it is set.
 */
package com.velvimex.socialdetection.basecomponents.basebean;

public class CloudBridgeBean  {

    /**
     * No allowed serviceType values are defined here, so any int is accepted.
     */
    private int serviceType;
    private String title;
    private String reportNo;
    private String imageURL;
    private String webURL;
    private String carContent;
    private String evaluationNo;
    private String carTitle;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public String getCarContent() {
        return carContent;
    }

    public void setCarContent(String carContent) {
        this.carContent = carContent;
    }

    public String getEvaluationNo() {
        return evaluationNo;
    }

    public void setEvaluationNo(String evaluationNo) {
        this.evaluationNo = evaluationNo;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(String carTitle) {
        this.carTitle = carTitle;
    }
}
