/*
 * Mutable carrier for the vehicle and contact details placed into shared copy, plus a list of copy
 * entries. It has a subset of the fields in CopyWritingData, with no prices, engine data, links or
 * blur flag. The nested CopyWritingInfoBean describes one copy entry by content, id, title and
 * status. All accessors store or return values unchanged, with no validation. CopyWritingData
 * reuses the nested type for its own list.
 */
package com.lanvitor.basic.platform.marketing.bean;

import java.util.List;

/**
 * 分享文案中的车源信息
 */
public class ShareContentBean {

    /**
     * The text fields default to null and are returned as stored.
     */
    private String brandName;
    private String seriesName;// 车系
    private String modelName;// 车型

    private String year; // 年份
    private String mileage;// 表显里程
    private String firstLicensePlateDate;// 上牌时间

    private String shopName;
    private String userName;
    private String phone;

    /**
     * Null until set. The setter keeps the given reference, so the caller and this bean share one
     * list.
     */
    private List<CopyWritingInfoBean> copyWritingInfo;

    public String getBrandName() {
        return brandName;
    }

    public List<CopyWritingInfoBean> getCopyWritingInfo() {
        return copyWritingInfo;
    }

    public String getFirstLicensePlateDate() {
        return firstLicensePlateDate;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUserName() {
        return userName;
    }

    public String getYear() {
        return year;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCopyWritingInfo(List<CopyWritingInfoBean> copyWritingInfo) {
        this.copyWritingInfo = copyWritingInfo;
    }

    public void setFirstLicensePlateDate(String firstLicensePlateDate) {
        this.firstLicensePlateDate = firstLicensePlateDate;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Static nested class, so it can be created and bound without an outer ShareContentBean
     * instance.
     */
    public static class CopyWritingInfoBean {
        private String content;
        /**
         * A primitive int, so an entry that never received an id reads as 0.
         */
        private int id;
        /**
         * title and content are free text, kept as given.
         */
        private String title;
        /**
         * 1 when the copy may be offered.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        /**
         * Any int is accepted. There is no check that the value is one of the meanings documented
         * on the field.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
