/*
 * Mutable carrier for a vehicle listing used in share copy. It holds brand, series and model,
 * year, mileage, sale and blurred prices, engine displacement, plate date, shop and contact
 * details, two short share links, a blur flag and a list of copy entries. Every value is stored
 * exactly as given, with no parsing, formatting or checks. Each getter returns the stored
 * reference, and each setter overwrites it. SpecialCarData extends this class.
 */
package com.lanvitor.basic.platform.marketing.bean;

import java.util.List;

/**
 * 文案中的车源信息数据
 */
public class CopyWritingData {

    /**
     * Like the other text fields, this stays null until set, and getters pass null through.
     */
    private String brandName;
    private String seriesName;// 车系
    private String modelName;// 车型

    /**
     * Year, mileage and plate date are plain strings, so any format checks belong to the code that
     * fills or reads them.
     */
    private String year; // 年份
    private String mileage;// 表显里程
    /**
     * Prices are strings too, so no numeric rounding or currency handling happens here.
     */
    private String salePrice;
    private String blurryPrice;// 模糊车价
    private String engineVolume;// 车辆排量
    private String engineVolumeDesc;// 车辆排量描述
    private String firstLicensePlateDate;// 上牌时间

    /**
     * Shop, user and phone have no defaults; callers must fill them before the copy is built.
     */
    private String shopName;
    private String userName;
    private String phone;

    /**
     * The two short links are separate values, and neither is derived from the other in this
     * class.
     */
    private String shortShareUrl;
    private String shortBlurShareUrl;

    /**
     * A primitive boolean, so it defaults to false when never set. It is exposed as
     * isShowPriceBlur, following the JavaBean boolean naming.
     */
    private boolean showPriceBlur;

    /**
     * The element type is the nested bean of ShareContentBean, so both classes share one
     * copy-entry shape. The list reference is stored and returned without copying.
     */
    private List<ShareContentBean.CopyWritingInfoBean> copyWritingInfo;

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<ShareContentBean.CopyWritingInfoBean> getCopyWritingInfo() {
        return copyWritingInfo;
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

    public String getMileage() {
        return mileage;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShortBlurShareUrl() {
        return shortBlurShareUrl;
    }

    public String getShortShareUrl() {
        return shortShareUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getYear() {
        return year;
    }

    /**
     * The "is" prefix makes bean-based tools see this as the property showPriceBlur.
     */
    public boolean isShowPriceBlur() {
        return showPriceBlur;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getCopyWritingInfo.
     */
    public void setCopyWritingInfo(List<ShareContentBean.CopyWritingInfoBean> copyWritingInfo) {
        this.copyWritingInfo = copyWritingInfo;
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

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShortBlurShareUrl(String shortBlurShareUrl) {
        this.shortBlurShareUrl = shortBlurShareUrl;
    }

    public void setShortShareUrl(String shortShareUrl) {
        this.shortShareUrl = shortShareUrl;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        this.showPriceBlur = showPriceBlur;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
