/*
 * Holds one recorded user action as eight string fields, each with a plain getter and setter and
 * no validation, so any field may be null. UserActionLog gets lists of these from
 * FileHelper.readFile and turns a whole list into the single "param" string with Gson. When an
 * upload fails, that list is written back through CheckFilePutUtils.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.file;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and
 * adding, removing or retyping a field changes it for any Java serialization of these objects.
 */
public class Statistics implements Serializable {
    private String userOpt;//用户操作事件（如浏览、点赞等）
    private String optTime;//操作时间
    private String statisticsId;//唯一标识码
    private String reffer;//用户从哪跳转过来的
    private String url;//页面地址
    private String productLine;//浏览器存在CookieId,比如pc、手机、IOS、android
    private String eventType;//设备类型
    private String deploymentEnvironment;//部署环境


    public String getStatisticsId() {
        return statisticsId;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }

    public String getUserOpt() {
        return userOpt;
    }

    public void setUserOpt(String userOpt) {
        this.userOpt = userOpt;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getReffer() {
        return reffer;
    }

    public void setReffer(String reffer) {
        this.reffer = reffer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDeploymentEnvironment() {
        return deploymentEnvironment;
    }

    public void setDeploymentEnvironment(String deploymentEnvironment) {
        this.deploymentEnvironment = deploymentEnvironment;
    }

    @Override
    public String toString() {
        // Each field is printed inside single quotes, and a null field prints as 'null'; for
        // example userOpt "click" with the rest unset gives Statistics{userOpt='click',
        // optTime='null', ...}.
        return "Statistics{" +
                "userOpt='" + userOpt + '\'' +
                ", optTime='" + optTime + '\'' +
                ", statisticsId='" + statisticsId + '\'' +
                ", reffer='" + reffer + '\'' +
                ", url='" + url + '\'' +
                ", productLine='" + productLine + '\'' +
                ", eventType='" + eventType + '\'' +
                ", deploymentEnvironment='" + deploymentEnvironment + '\'' +
                '}';
    }
}
