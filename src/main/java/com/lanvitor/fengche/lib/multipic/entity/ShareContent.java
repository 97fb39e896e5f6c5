/*
 * Carries the share text and a blurred-price flag; the constructor sets both, and the setters can
 * later change either one.
 */
package com.lanvitor.fengche.lib.multipic.entity;

public class ShareContent {
    /**
     * 分享文案
     */
    private String mShareText;
    /**
     * 模糊价?
     */
    private boolean mIsBlurryPrice;

    public ShareContent(String mShareText, boolean mIsBlurryPrice) {
        this.mShareText = mShareText;
        this.mIsBlurryPrice = mIsBlurryPrice;
    }

    public String getShareText() {
        return mShareText;
    }

    public boolean isBlurryPrice() {
        return mIsBlurryPrice;
    }

    public void setBlurryPrice(boolean blurryPrice) {
        this.mIsBlurryPrice = blurryPrice;
    }

    public void setShareText(String shareText) {
        this.mShareText = shareText;
    }
}
