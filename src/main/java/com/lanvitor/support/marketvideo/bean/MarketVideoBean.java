/*
 * Carries one car listing and the video templates offered for it.
 * VideoCompoundManager.compoundVideo reads the text fields to fill placeholders in each template
 * frame, picks a template from videoTemplateInfoList by index, and chooses between blurryPrice and
 * price through isBlur. Accessors only read or assign fields, and setters keep the given list
 * references.
 */
package com.lanvitor.support.marketvideo.bean;

import java.util.List;

public class MarketVideoBean {

    private String carId;
    private String blurryPrice;
    /**
     * Starts true, so compoundVideo shows blurryPrice unless setBlur(false) was called; for
     * example a price of "12.5" with isBlur false renders as "￥12.5万".
     */
    private boolean isBlur = true;
    /**
     * Independent of isBlur: compoundVideo decides the displayed price from isBlur only, not from
     * this flag.
     */
    private boolean showPriceBlur;
    private List<CarImgsBean> carImgs;
    private String carName;
    private String contactInfoShort;
    /**
     * Combined with carMileage and carEngineVolume into the carInfo2 text in the form "<date>上牌 ·
     * <mileage> · <volume>".
     */
    private String carLicenseDate;
    private String salePhone;
    private String shopName;
    private String blurShareUrl;
    /**
     * shareUrl and blurShareUrl are stored side by side; nothing here ties either one to the
     * isBlur flag.
     */
    private String shareUrl;
    private String price;
    private String shareId;
    private String carMileage;
    /**
     * When null, compoundVideo blanks the engine-volume text and its 排量 label and leaves the
     * volume segment out of the carInfo2 line.
     */
    private String carEngineVolume;
    private String contactInfoLong;
    private String carConfigInfo;
    /**
     * Holds the CompressionBean with compression sizes; it is stored as given and stays null if
     * never set.
     */
    private CompressionBean compression;
    /**
     * compoundVideo indexes this list with its position argument, so the list must be non-null and
     * hold that index, or get throws.
     */
    private List<VideoTemplateInfoListBean> videoTemplateInfoList;

    public String getCarId() {
        return carId;
    }

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public boolean isShowPriceBlur() {
        return showPriceBlur;
    }

    public List<CarImgsBean> getCarImgs() {
        return carImgs;
    }

    public String getCarName() {
        return carName;
    }

    public String getContactInfoShort() {
        return contactInfoShort;
    }

    public String getCarLicenseDate() {
        return carLicenseDate;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public String getShopName() {
        return shopName;
    }

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getShareId() {
        return shareId;
    }

    public String getCarMileage() {
        return carMileage;
    }

    public String getCarEngineVolume() {
        return carEngineVolume;
    }

    public String getContactInfoLong() {
        return contactInfoLong;
    }

    public String getCarConfigInfo() {
        return carConfigInfo;
    }

    public List<VideoTemplateInfoListBean> getVideoTemplateInfoList() {
        return videoTemplateInfoList;
    }

    public CompressionBean getCompression() {
        return compression;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public void setBlur(boolean blur) {
        isBlur = blur;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        this.showPriceBlur = showPriceBlur;
    }

    public void setCarImgs(List<CarImgsBean> carImgs) {
        this.carImgs = carImgs;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setContactInfoShort(String contactInfoShort) {
        this.contactInfoShort = contactInfoShort;
    }

    public void setCarLicenseDate(String carLicenseDate) {
        this.carLicenseDate = carLicenseDate;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setBlurShareUrl(String bluringShareUrl) {
        this.blurShareUrl = bluringShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setCarMileage(String carMileage) {
        this.carMileage = carMileage;
    }

    public void setCarEngineVolume(String carEngineVolume) {
        this.carEngineVolume = carEngineVolume;
    }

    public void setContactInfoLong(String contactInfoLong) {
        this.contactInfoLong = contactInfoLong;
    }

    public void setCarConfigInfo(String carConfigInfo) {
        this.carConfigInfo = carConfigInfo;
    }

    public void setVideoTemplateInfoList(List<VideoTemplateInfoListBean> videoTemplateInfoList) {
        this.videoTemplateInfoList = videoTemplateInfoList;
    }

    public void setCompression(CompressionBean compression) {
        this.compression = compression;
    }
}
