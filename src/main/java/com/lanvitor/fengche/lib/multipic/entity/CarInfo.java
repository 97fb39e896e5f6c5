/*
 * Holds the data for sharing one car as a composed image: share links, the shop logo, several QR
 * code image addresses, image lists, copywriting and compression settings. Every field is a plain
 * getter/setter pair except the copywriting getter, which builds a CopyWriting from the legacy
 * copyWritingInfo list when no new-style object was set.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import java.util.List;

public class CarInfo {
    private String                   carId;
    /**
     * 汽车的分享地址
     */
    private String                   shareUrl;
    /**
     * 车商铺的Logo地址
     */
    private String                   shopLogo;
    //车之家二维码
    private String                   qrCodeUrl;
    //车之家模糊价格二维码
    private String                   blurQrCodeUrl;
    //猫眼二维码（达到炫车美图里面的效果的二维码）
    private String                   beautyQrCodeUrl;
    //车之家模糊二维码（综合猫眼，车之家真实价格的二维码）
    private String                   beautyBlurQrCodeUrl;
    //达到小程序二维码
    private String                   miniAppQrCodeUrl;
    //是否显示价格模糊（猫眼待定）
    private boolean                  showPriceBlur;
    /**
     * 车 概要信息 转码
     */
    private List<CarImgAndDescInfo>  carImgAndDecList;
    /**
     * 车早期图片地址信息
     */
    private List<String>             carImgs;
    /**
     * 早期的文案标题信息，后来被{@link CarInfo#copywritingList}取代
     * 将原来的数据源，转成List，构建成{@link CopyWriting}
     */
    private List<CopyInfo>           copyWritingInfo;
    /**
     * 新的文案数据
     */
    private CopyWriting              copywritingList;
    /**
     * 分享的链接地址，模糊标题
     */
    private String                   blurShareUrl;
    /**
     * Stored and returned as a raw int; nothing in this class gives meaning to particular values.
     */
    private int                      isTangeche;
    /**
     * 阿里云压缩方式
     */
    private Compression compression;

    public String getBlurQrCodeUrl() {
        return blurQrCodeUrl;
    }

    public void setBlurQrCodeUrl(String blurQrCodeUrl) {
        this.blurQrCodeUrl = blurQrCodeUrl;
    }

    public String getBlurShareUrl() {
        return blurShareUrl;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.blurShareUrl = blurShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The stored list reference is returned, so changes made through it show up in this object.
     */
    public List<CarImgAndDescInfo> getCarImgAndDecList() {
        return carImgAndDecList;
    }

    public void setCarImgAndDecList(List<CarImgAndDescInfo> carImgAndDecList) {
        this.carImgAndDecList = carImgAndDecList;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }


    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getIsTangeche() {
        return isTangeche;
    }

    public void setIsTangeche(int isTangeche) {
        this.isTangeche = isTangeche;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getBeautyQrCodeUrl() {
        return beautyQrCodeUrl;
    }

    public void setBeautyQrCodeUrl(String beautyQrCodeUrl) {
        this.beautyQrCodeUrl = beautyQrCodeUrl;
    }

    public String getMiniAppQrCodeUrl() {
        return miniAppQrCodeUrl;
    }

    public void setMiniAppQrCodeUrl(String miniAppQrCodeUrl) {
        this.miniAppQrCodeUrl = miniAppQrCodeUrl;
    }

    public boolean isShowPriceBlur() {
        return showPriceBlur;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        this.showPriceBlur = showPriceBlur;
    }

    public String getBeautyBlurQrCodeUrl() {
        return beautyBlurQrCodeUrl;
    }

    public void setBeautyBlurQrCodeUrl(String beautyBlurQrCodeUrl) {
        this.beautyBlurQrCodeUrl = beautyBlurQrCodeUrl;
    }

    public Compression getCompression() {
        return compression;
    }

    public void setCompression(Compression compression) {
        this.compression = compression;
    }

    public CopyWriting getCopywritingList() {
        // Lazily bridges old data to the new shape. When only the legacy list was filled, a
        // CopyWriting is created that holds that same list reference, with price and blurryPrice
        // left null. It is cached in copywritingList, so later calls return the same object. If
        // both fields are null the getter returns null. If a CopyWriting was already set, the
        // legacy list is ignored.
        if (copywritingList == null && copyWritingInfo != null) {
            copywritingList = new CopyWriting();
            copywritingList.setCopyInfo(copyWritingInfo);
        }
        return copywritingList;
    }

    /**
     * A value set here takes priority over the legacy list, because the getter only builds from
     * copyWritingInfo while this field is null.
     */
    public void setCopywritingList(CopyWriting copywritingList) {
        this.copywritingList = copywritingList;
    }

    public List<String> getCarImgs() {
        return carImgs;
    }

    public void setCarImgs(List<String> carImgs) {
        this.carImgs = carImgs;
    }
}
