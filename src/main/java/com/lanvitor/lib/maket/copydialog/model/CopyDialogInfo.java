/*
 * Holds the settings a copy dialog opens with: the content entries, the share link, an optional
 * blurred-price variant, layout flags, and the callbacks and upload service the dialog calls back
 * into. It is filled either field by field through its setters, or in one pass by the nested
 * Builder, whose build hands itself to the Builder-taking constructor. Nothing here validates or
 * supplies defaults, so any field left unset reads back as null or false.
 */
package com.lanvitor.lib.maket.copydialog.model;

import com.lanvitor.lib.maket.copydialog.BaseShareDialog;
import com.lanvitor.lib.maket.copydialog.CopyDialogService;

import java.util.List;

public class CopyDialogInfo {
    /**
     * The list is stored by reference by both the setter and the Builder, so later changes to the
     * caller's list show through here.
     */
    private List<CopyContentInfo> copyContentInfo;
    private String mShareUrl;
    /**
     * Builder.enableBlur turns this flag on and fills the blur link, plain price and blurred price
     * in the same call; the plain setters change each of these on its own.
     */
    private boolean mShowPriceBlur;
    private boolean mShowChangeContent;
    private String mBlurShareUrl;
    private String blurryPrice;
    private String price;
    private BaseShareDialog.OnSharedListener onShareListener;
    /**
     * Set only through setOnChangeContentListener; the Builder constructor does not touch it, so
     * it stays null on a built object until that setter runs.
     */
    private BaseShareDialog.OnChangeContentListener onChangeContentListener;
    private CopyContentInfo singleContentInfo;
    private boolean hideRedFold;
    private boolean isSingleButton;
    private CopyDialogService uploadService;

    public CopyDialogInfo() {
    }

    public String getBlurShareUrl() {
        return mBlurShareUrl;
    }

    public String getBlurryPrice() {
        return blurryPrice;
    }

    public List<CopyContentInfo> getCopyContentInfo() {
        return copyContentInfo;
    }

    public BaseShareDialog.OnChangeContentListener getOnChangeContentListener() {
        return onChangeContentListener;
    }

    public BaseShareDialog.OnSharedListener getOnShareListener() {
        return onShareListener;
    }

    public String getPrice() {
        return price;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public CopyContentInfo getSingleContentInfo() {
        return singleContentInfo;
    }

    public boolean isHideRedFold() {
        return hideRedFold;
    }

    public boolean isShowChangeContent() {
        return mShowChangeContent;
    }

    public boolean isShowPriceBlur() {
        return mShowPriceBlur;
    }

    public boolean isSingleButton() {
        return isSingleButton;
    }

    /**
     * Derived only from singleContentInfo being non-null, so there is no separate flag to keep in
     * step; nothing here ties it to the entries in copyContentInfo.
     */
    public boolean isSingleContent() {
        return singleContentInfo != null;
    }

    public CopyDialogService getUploadService() {
        return uploadService;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        mBlurShareUrl = blurShareUrl;
    }

    public void setBlurryPrice(String blurryPrice) {
        this.blurryPrice = blurryPrice;
    }

    public void setCopyContentInfo(List<CopyContentInfo> copyContentInfo) {
        this.copyContentInfo = copyContentInfo;
    }

    public void setHideRedFold(boolean hideRedFold) {
        this.hideRedFold = hideRedFold;
    }

    public void setOnChangeContentListener(BaseShareDialog.OnChangeContentListener onChangeContentListener) {
        this.onChangeContentListener = onChangeContentListener;
    }

    public void setOnShareListener(BaseShareDialog.OnSharedListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public void setShowChangeContent(boolean showChangeContent) {
        mShowChangeContent = showChangeContent;
    }

    public void setShowPriceBlur(boolean showPriceBlur) {
        mShowPriceBlur = showPriceBlur;
    }

    public void setSingleButton(boolean singleButton) {
        isSingleButton = singleButton;
    }

    public void setSingleContentInfo(CopyContentInfo singleContentInfo) {
        this.singleContentInfo = singleContentInfo;
    }

    public void setUploadService(CopyDialogService uploadService) {
        this.uploadService = uploadService;
    }

    /**
     * The Builder's listener field becomes onShareListener; every other Builder field is copied
     * into the field of matching meaning.
     */
    public CopyDialogInfo(Builder builder){
        this.mShareUrl = builder.shareUrl;
        this.mBlurShareUrl = builder.blurShareUrl;
        this.mShowPriceBlur = builder.showPriceBlur;
        this.mShowChangeContent = builder.showChangeContent;
        this.blurryPrice = builder.blurryPrice;
        this.price = builder.price;
        this.copyContentInfo = builder.copyContentInfo;
        this.singleContentInfo = builder.singleContentInfo;
        this.hideRedFold = builder.hideRedFold;
        this.isSingleButton = builder.isSingleButton;
        this.onShareListener = builder.listener;
        this.uploadService = builder.uploadService;
    }

    /**
     * Fluent builder: each setter returns this, so calls chain in any order, and a later call to
     * the same setter overwrites the earlier value. build makes a new info object from the current
     * fields each time it is called.
     */
    public static class Builder{
        private String shareUrl;
        private String blurShareUrl;
        private boolean showPriceBlur;
        private boolean showChangeContent;
        private String blurryPrice;
        private String price;
        private BaseShareDialog.OnSharedListener listener;
        private List<CopyContentInfo> copyContentInfo;
        private CopyContentInfo singleContentInfo;
        private boolean hideRedFold;
        private boolean isSingleButton;
        private CopyDialogService uploadService;

        /**
         * Content list and share URL are set together; either may be null, as when the router gets
         * no list JSON.
         */
        public Builder setBasicInfo(List<CopyContentInfo> copyContentInfo, String url) {
            this.copyContentInfo = copyContentInfo;
            this.shareUrl = url;
            return this;
        }

        /**
         * Parameter order is blur link, then plain price, then blurred price. No Builder call
         * turns the flag back off.
         */
        public Builder enableBlur(String blurHref, String price, String blurPrice) {
            showPriceBlur = true;
            this.blurShareUrl = blurHref;
            this.price = price;
            this.blurryPrice = blurPrice;
            return this;
        }

        /**
         * Only switches the flag on; no listener is taken here.
         */
        public Builder enableChangeContent() {
            showChangeContent = true;
            return this;
        }

        public Builder setOnSharedListener(BaseShareDialog.OnSharedListener shareListener) {
            listener = shareListener;
            return this;
        }

        public Builder setUploadService(CopyDialogService uploadService) {
            this.uploadService = uploadService;
            return this;
        }

        public Builder showSingeButton(boolean visible) {
            return this;
        }

        public Builder setSingleContentInfo(CopyContentInfo singleContentInfo){
            this.singleContentInfo = singleContentInfo;
            return this;
        }

        public Builder hideRedFold(boolean hide) {
            hideRedFold = hide;
            return this;
        }

        public CopyDialogInfo build() {
            return new CopyDialogInfo(this);
        }

    }
}
