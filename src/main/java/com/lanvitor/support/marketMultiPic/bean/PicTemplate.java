/*
 * Collects what a cover template needs: the template list and content list, the QR code and
 * blurred QR code, the shop logo and name, and the sales consultant's avatar, phone and user name.
 * It also carries a flag for showing a blurred price.
 */
package com.lanvitor.support.marketMultiPic.bean;

import java.util.List;

public class PicTemplate {
	/**  封面模板列表集合 */
	private List<Template> duotuTemplateListDTOS;
	/**	获取二维码*/
	private String qrCode;
	/**	 商家logo */
	private String shopLogo;
	/**	销售顾问头像 */
	private String headImg;
	/**	销售顾问电话 */
	private String salerPhone;
	/**	销售顾问用户名 */
	private String userName;
	/**	商家名称 */
	private String shopName;
	/* 封面模板的内容列表 */
	private List<TemplateContent> duotuTemplateInfoDTOS;
	/**
	 * 模糊价格标志
	 */
    private boolean isBlurPrice;

	/**
	 * 模糊二维码
	 */
	private String blurQrCode;

	public String getBlurQrCode() {
		return blurQrCode;
	}

	public void setBlurQrCode(String blurQrCode) {
		this.blurQrCode = blurQrCode;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getQrCode() {
		return qrCode;
	}

	public String getSalerPhone() {
		return salerPhone;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public String getShopName() {
		return shopName;
	}

	/**
	 * Accessor names differ from the fields they read. getTemplateContents and setTemplateContents
	 * use duotuTemplateInfoDTOS, while getTemplates and setTemplates use duotuTemplateListDTOS.
	 */
	public List<TemplateContent> getTemplateContents() {
		return duotuTemplateInfoDTOS;
	}

	public List<Template> getTemplates() {
		return duotuTemplateListDTOS;
	}

	public String getUserName() {
		return userName;
	}

    /**
     * The field is itself named isBlurPrice, while its setter is setBlurPrice. It defaults to
     * false.
     */
    public boolean isBlurPrice() {
        return isBlurPrice;
    }

    public void setBlurPrice(boolean blurPrice) {
        isBlurPrice = blurPrice;
    }

    public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setSalerPhone(String salerPhone) {
		this.salerPhone = salerPhone;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setTemplateContents(List<TemplateContent> duotuTemplateInfoDTOS) {
		this.duotuTemplateInfoDTOS = duotuTemplateInfoDTOS;
	}

	public void setTemplates(List<Template> duotuTemplateListDTOS) {
		this.duotuTemplateListDTOS = duotuTemplateListDTOS;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
