/*
 * Carries the data for one car's share material: image urls, several QR code and share urls, a
 * shop logo, a mini-app QR url, a Compression object and copywriting. Nearly every accessor reads
 * or writes its field directly. The exception is getCopywritingList: when no CopyWriting has been
 * set but copyWritingInfo holds a list, it builds a CopyWriting from that list on the first call
 * and keeps it. copyWritingInfo has neither a getter nor a setter.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

public class SingleCarInfo {

    /**
     * carImgs : 车辆图片地址列表
     * qrCodeUrl : 二维码地址
     * isTangeche : 是否是唐车二维码，0为普通二维码
     * beautyQrCodeUrl : 美化二维码地址
     * blurQrCodeUrl : 模糊二维码地址
     * blurShareUrl: 点击模糊二维码跳转地址
     * beautyBlurQrCodeUrl : 美化模糊二维码地址
     * shopLogo : 车行logo
     * carId : 车辆Id
     * shareUrl : 简版车源ToC展示地址
     * copywritingList : 文案
     */

    private String qrCodeUrl;
    private int isTangeche;
    private String beautyQrCodeUrl;
    private String blurQrCodeUrl;
    private String blurShareUrl;
    private String beautyBlurQrCodeUrl;
    private String shopLogo;
    private String carId;
    private String shareUrl;
    private Compression compression;
    private CopyWriting copywritingList;
    /**
     * The list getters and setters pass the caller's list by reference, so changes made through
     * either side are seen by both.
     */
    private List<String> carImgs;
    private List<CarImgAndDescInfo> carImgAndDecList;
    /**
     * This is the source list that getCopywritingList wraps when copywritingList is null. Nothing
     * else in this class reads it.
     */
    private List<CopyInfo> copyWritingInfo;
    private String miniAppQrCodeUrl;

    public String getBeautyBlurQrCodeUrl() {
        return beautyBlurQrCodeUrl;
    }

    public String getBeautyQrCodeUrl() {
        return beautyQrCodeUrl;
    }

    public String getBlurQrCodeUrl() {
        return blurQrCodeUrl;
    }

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public String getCarId() {
        return carId;
    }

    public List<CarImgAndDescInfo> getCarImgAndDecList() {
        return carImgAndDecList;
    }

    public List<String> getCarImgs() {
        return carImgs;
    }

    public Compression getCompression() {
        return compression;
    }


    /**
     * If copywritingList is set, it is returned as it is and copyWritingInfo is ignored. If both
     * are null, the result is null. Otherwise a CopyWriting wrapping copyWritingInfo is created
     * once and cached, so later calls return the same instance.
     */
    public CopyWriting getCopywritingList() {
        if (copywritingList == null && copyWritingInfo != null) {
            copywritingList = new CopyWriting();
            copywritingList.setCopyInfo(copyWritingInfo);
        }
        return copywritingList;
    }

    public int getIsTangeche() {
        return isTangeche;
    }

    public String getMiniAppQrCodeUrl() {
        return miniAppQrCodeUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShopLogo() {
        return shopLogo;
    }


    public void setBeautyBlurQrCodeUrl(String beautyBlurQrCodeUrl) {
        this.beautyBlurQrCodeUrl = beautyBlurQrCodeUrl;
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

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarImgAndDecList(List<CarImgAndDescInfo> carImgAndDecList) {
        this.carImgAndDecList = carImgAndDecList;
    }

    public void setCarImgs(List<String> carImgs) {
        this.carImgs = carImgs;
    }

    public void setCompression(Compression compression) {
        this.compression = compression;
    }

    /**
     * Passing null here lets the next getCopywritingList call rebuild the value from
     * copyWritingInfo, if that list is non-null.
     */
    public void setCopywritingList(CopyWriting copywritingList) {
        this.copywritingList = copywritingList;
    }

    public void setIsTangeche(int isTangeche) {
        this.isTangeche = isTangeche;
    }

    public void setMiniAppQrCodeUrl(String miniAppQrCodeUrl) {
        this.miniAppQrCodeUrl = miniAppQrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

}
