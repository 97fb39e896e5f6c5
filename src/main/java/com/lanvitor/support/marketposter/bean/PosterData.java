/*
 * Mutable aggregate that PosterNetApi.getPosterData returns wrapped in StandRespS. It holds text
 * values for two prices, a share id and a backup share id, share URLs and several QR-code
 * addresses, plus a list of image addresses, one CompressionBean, one CarInfoBean, a list of
 * PosterConfigurationBean entries and a boolean. Accessors only read or assign fields, so every
 * nested object and list is shared by reference with whoever set it, and any of them may be null
 * until set.
 */
package com.lanvitor.support.marketposter.bean;

import java.util.List;

public class PosterData {
    private String qrCodeUrl;
    private String shareId;
    /**
     * shareIdBak is its own field; setting shareId neither fills nor changes it.
     */
    private String shareIdBak;
    private String beautyQrCodeUrl;
    private String blurQrCodeUrl;
    private String blurShareUrl;
    /**
     * Price is kept in two separate string fields, and showPriceBlur is a separate boolean;
     * nothing here ties the flag to which of the two prices a caller reads.
     */
    private String blurryPrice;
    /**
     * carId is text, matching the String carId that getPosterData sends as a query value.
     */
    private String carId;
    private List<String> carImgs;
    private CompressionBean compression;
    /**
     * originalQrCodeUrl and originalBlurQrCodeUrl are stored apart from qrCodeUrl and
     * blurQrCodeUrl, and no accessor derives one from another.
     */
    private String originalBlurQrCodeUrl;
    private String originalQrCodeUrl;
    private String price;
    private String shareUrl;
    /**
     * Holds one PosterConfigurationBean per entry; an empty or null list is stored without
     * complaint.
     */
    private List<PosterConfigurationBean> splicingPicList;
    private CarInfoBean splicingPicMaterial;
    private boolean showPriceBlur;

    public String getBeautyQrCodeUrl() {
        return beautyQrCodeUrl;
    }

    public String getBlurQrCodeUrl() {
        return blurQrCodeUrl;
    }

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public String getCarId() {
        return carId;
    }

    public List<String> getCarImgs() {
        return carImgs;
    }

    public CompressionBean getCompression() {
        return compression;
    }

    public String getOriginalBlurQrCodeUrl() {
        return originalBlurQrCodeUrl;
    }

    public String getOriginalQrCodeUrl() {
        return originalQrCodeUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareIdBak() {
        return shareIdBak;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<PosterConfigurationBean> getSplicingPicList() {
        return splicingPicList;
    }

    public CarInfoBean getSplicingPicMaterial() {
        return splicingPicMaterial;
    }

    public boolean isShowPriceBlur() {
        return showPriceBlur;
    }

    public void setBeautyQrCodeUrl(String beautyQrCodeUrl) {
        this.beautyQrCodeUrl = beautyQrCodeUrl;
    }

    public void setBlurQrCodeUrl(String blurQrCodeUrl) {
        this.blurQrCodeUrl = blurQrCodeUrl;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.blurShareUrl = blurShareUrl;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarImgs(List<String> carImgs) {
        this.carImgs = carImgs;
    }

    public void setCompression(CompressionBean compression) {
        this.compression = compression;
    }

    public void setOriginalBlurQrCodeUrl(String originalBlurQrCodeUrl) {
        this.originalBlurQrCodeUrl = originalBlurQrCodeUrl;
    }

    public void setOriginalQrCodeUrl(String originalQrCodeUrl) {
        this.originalQrCodeUrl = originalQrCodeUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareIdBak(String shareIdBak) {
        this.shareIdBak = shareIdBak;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        this.showPriceBlur = showPriceBlur;
    }

    public void setSplicingPicList(List<PosterConfigurationBean> splicingPicList) {
        this.splicingPicList = splicingPicList;
    }

    public void setSplicingPicMaterial(CarInfoBean splicingPicMaterial) {
        this.splicingPicMaterial = splicingPicMaterial;
    }
}
