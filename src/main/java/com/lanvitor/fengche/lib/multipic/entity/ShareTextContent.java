/*
 * Plain holder for a share URL, a blur share URL, a show-price-blur flag and a CopyWriting object.
 * Every field starts null or false until its setter runs. Nothing here picks between the two URLs
 * by the flag; callers read whichever they need.
 */
package com.lanvitor.fengche.lib.multipic.entity;

public class ShareTextContent {

    private String mShareUrl;

    private String mBlurShareUrl;

    private boolean mShowPriceBlur;

    private CopyWriting mCopyWriting;

    public String getBlurShareUrl() {
        return mBlurShareUrl;
    }

    public CopyWriting getCopyWriting() {
        return mCopyWriting;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public boolean isShowPriceBlur() {
        return mShowPriceBlur;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        this.mBlurShareUrl = blurShareUrl;
    }

    public void setCopyWriting(CopyWriting copyWriting) {
        this.mCopyWriting = copyWriting;
    }

    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        this.mShowPriceBlur = showPriceBlur;
    }
}
