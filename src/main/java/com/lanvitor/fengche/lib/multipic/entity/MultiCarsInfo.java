/*
 * Holds the data for sharing several cars in one composed image: a share link, the shop logo, QR
 * code addresses, compression settings, copywriting and a list of car pictures. Two getters fall
 * back on other fields. Copywriting is built from the legacy copyWritingInfo list when no
 * CopyWriting was set, and the car list comes from carInfoList when carList is null.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import java.util.List;

public class MultiCarsInfo {
    private String               shareUrl;
    private String               shopLogo;
    private String               miniAppQrCodeUrl;
    private String               qrCodeUrl;
    private Compression          compression;
    private CopyWriting          copyWritingDTO;
    private String               beautyQrCodeUrl;
    private List<CarPic>         carList;
    private List<CarPic>         carInfoList;
    private List<CopyInfo>       copyWritingInfo;

    public String getMiniAppQrCodeUrl() {
        return miniAppQrCodeUrl;
    }

    /**
     * This setter fills miniAppQrCodeUrl, whatever its parameter is called.
     */
    public void setMiniAppQrCodeUrl(String qrCodeUrl) {
        this.miniAppQrCodeUrl = qrCodeUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getBeautyQrCodeUrl() {
        return beautyQrCodeUrl;
    }

    public void setBeautyQrCodeUrl(String beautyQrCodeUrl) {
        this.beautyQrCodeUrl = beautyQrCodeUrl;
    }

    public Compression getCompression() {
        return compression;
    }

    public void setCompression(Compression compression) {
        this.compression = compression;
    }

    public CopyWriting getCopyWritingDTO() {
        // Creates and caches a CopyWriting that wraps the same legacy list reference, with both
        // prices null. A CopyWriting that was already set wins, and null is returned when both are
        // missing.
        if (copyWritingDTO == null && copyWritingInfo != null) {
            copyWritingDTO = new CopyWriting();
            copyWritingDTO.setCopyInfo(copyWritingInfo);
        }
        return copyWritingDTO;
    }


    public List<CarPic> getCarList() {
        // carList is used whenever it is non-null, even if empty; only a null carList falls
        // through to carInfoList, which has no setter in this class.
        return carList == null ? carInfoList : carList;
    }

    public void setCarList(List<CarPic> carList) {
        this.carList = carList;
    }

    public void setCopyWritingDTO(CopyWriting copyWritingDTO) {
        this.copyWritingDTO = copyWritingDTO;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    /**
     * One car entry: its id, its picture URL and its description text.
     */
    public static class CarPic {
        private String description;
        private String picUrl;
        private String carId;

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
