/*
 * Mutable holder of thirteen text values, each with a plain getter and setter and no other logic.
 * PosterData keeps one of these as its splicingPicMaterial, so whatever fills a PosterData fills
 * this object too. Nothing is checked or converted: every field starts null, and each setter
 * stores exactly what it is given, null included.
 */
package com.lanvitor.support.marketposter.bean;

public class CarInfoBean {
    private String brandName;
    /**
     * engineVolume and engineVolumeDesc are separate fields that are set independently, and
     * nothing keeps them consistent with each other.
     */
    private String engineVolume;
    private String engineVolumeDesc;
    /**
     * Kept as a raw string with no date parsing or format check, so any reader must parse it
     * itself and cope with null or malformed text.
     */
    private String firstLicensePlateDate;
    private String headImg;
    /**
     * Mileage, like year and engineVolume, is stored as text rather than a number, so comparisons
     * or arithmetic need a parse at the point of use.
     */
    private String mileage;
    private String modelName;
    private String phone;
    private String seriesName;
    private String shopLogo;
    private String shopName;
    private String userName;
    private String year;

    public String getBrandName() {
        return brandName;
    }

    public String getEngineVolume() {
        return engineVolume;
    }

    public String getEngineVolumeDesc() {
        return engineVolumeDesc;
    }

    public String getFirstLicensePlateDate() {
        return firstLicensePlateDate;
    }

    public String getHeadImg() {
        return headImg;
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

    public String getShopLogo() {
        return shopLogo;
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

    public void setEngineVolume(String engineVolume) {
        this.engineVolume = engineVolume;
    }

    public void setEngineVolumeDesc(String engineVolumeDesc) {
        this.engineVolumeDesc = engineVolumeDesc;
    }

    public void setFirstLicensePlateDate(String firstLicensePlateDate) {
        this.firstLicensePlateDate = firstLicensePlateDate;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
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

}
