/*
 * Carries the data returned for a set of selected cars: the QR code and share identifiers, the
 * shop logo, one CarPic per car image, and the Compression settings to apply to them. Fields are
 * filled only through setters and are null until set.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

public class MultiCarsInfo {
    /**
     * 合成二维码地址
     */
    private String shortQrCodeUrl;
    /**
     * 分享ID
     */
    private String shareId;
    /**
     *  分享URL
     */
    private String shareUrl;
    /**
     *  根据所选的车辆列表信息返回的车辆图片列表
     */
    private List<CarPic> carPicList;

    /**
     * 商家LOGO
     */
    private String shopLogo;

    /**
     *  图片的一些模板设置
     */
    private Compression compression;

    /**
     * One car image entry: the car's id, its description text and the picture URL.
     */
    public static class CarPic {
        private String carId;
        private String description;
        private String picUrl;

        public String getCarId() {
            return carId;
        }

        public String getDescription() {
            return description;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    public List<CarPic> getCarPicList() {
        return carPicList;
    }

    /**
     * Returns null when never set. Compression supplies its defaults only once an instance exists,
     * so callers cannot rely on defaults here.
     */
    public Compression getCompression() {
        return compression;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShortQrCodeUrl() {
        return shortQrCodeUrl;
    }

    public void setCarPicList(List<CarPic> carPicList) {
        this.carPicList = carPicList;
    }

    public void setCompression(Compression compression) {
        this.compression = compression;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShortQrCodeUrl(String shortQrCodeUrl) {
        this.shortQrCodeUrl = shortQrCodeUrl;
    }
}
