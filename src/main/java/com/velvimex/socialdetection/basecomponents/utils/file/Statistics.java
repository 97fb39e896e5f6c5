/*
 * Serializable record for one user action. It is stored as an element of the ArrayList in the
 * count file and sent as JSON by UserActionLog. All eight fields are strings with plain getters
 * and setters and no checks. bindStatistics sets statisticsId, userOpt and optTime, and sets
 * defaults for the rest when it creates the object. The filtered readers resolve this class by its
 * name, so files written under another name or package cannot be read back.
 */
package com.velvimex.socialdetection.basecomponents.utils.file;

import java.io.Serializable;

/**
 * 统计数据实体类
 */

public class Statistics implements Serializable {

    private String userOpt;/**操作内容*/
    private String optTime;/**时间*/
    private String statisticsId;/**操作id*/
    private String reffer;/**来源*/
    private String url;/**操作页面*/
    private String productLine;/**产品线*/
    private String eventType;/**来源 1 app，2 微信*/
    private String deploymentEnvironment;/**部署环境(1.生产;测试)*/

    public String getDeploymentEnvironment() {
        return deploymentEnvironment;
    }

    public String getEventType() {
        return eventType;
    }

    public String getOptTime() {
        return optTime;
    }

    public String getProductLine() {
        return productLine;
    }

    public String getReffer() {
        return reffer;
    }

    public String getStatisticsId() {
        return statisticsId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserOpt() {
        return userOpt;
    }

    public void setDeploymentEnvironment(String deploymentEnvironment) {
        this.deploymentEnvironment = deploymentEnvironment;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setReffer(String reffer) {
        this.reffer = reffer;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserOpt(String userOpt) {
        this.userOpt = userOpt;
    }

    /**
     * Lists every field; the BuryPoint and FileHelper log lines print records and whole lists
     * through it.
     */
    @Override
    public String toString() {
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
