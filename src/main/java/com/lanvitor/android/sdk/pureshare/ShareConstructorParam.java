/*
 * Carries every input of one share action: target URL, text, images, which channel buttons to
 * show, mini-program data and tracking extras. Callers build it through Builder. The Builder's
 * constructor sets the default flags, and build() passes every field in order to the long
 * constructor. The constructor also records the title as serverOriginTitle, so isCustomedTitle()
 * can later detect a changed title. Several getters supply fallbacks instead of null: an empty
 * map, an empty list, a fresh model object, or a default image taken from the static resource ids
 * set by initDefaultResId. The URL helpers append query fragments from ShareConst.
 * getUrlWithChannel and getUrlWithTitle return new strings, while setSyncShareUrl rewrites the
 * stored url in place.
 */
package com.lanvitor.android.sdk.pureshare;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.pureshare.model.MiniProgramModel;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;
import com.lanvitor.android.sdk.pureshare.open.model.ControlModel;
import com.lanvitor.android.sdk.pureshare.open.model.MiniProgramData;
import com.lanvitor.android.sdk.pureshare.util.GsonSingleton;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享SDK使用必须参数构造类
 */
@Instrumented
@NBSInstrumented
public class ShareConstructorParam {
    private     String mCarId;
    private     boolean mHasMeiTu;
    private     boolean hasPreview;
    private     boolean hasCopyLink;
    private     boolean hasWeChat;
    private     boolean hasWeChatCircle;
    private     boolean hasQQ;
    private     boolean hasQZone;
    private     boolean hasMiniProgram;
    /**
     * The constructor always assigns hasHeader and hasChange, so the Builder's values replace
     * these initial true values.
     */
    private     boolean hasHeader = true;
    private     boolean hasChange = true;
    private     String title;
    /**
     * Static, so one value is shared by every instance. initDefaultResId sets both ids, and
     * getImageUrl reads them only when no imageUrl was given. 0 means no default image.
     */
    public   static int    hasPreviewImageResId;
    public   static int    hasNoPreViewImageResId;
    /**
     * Baseline title for isCustomedTitle. The constructor sets it equal to title, and only
     * setOriginTitle changes it afterwards.
     */
    private String serverOriginTitle;
    private     String content;
    private     String url;
    private     String imageUrl;
    private     boolean addChannel;
    private     String platform;
    private     MiniProgramModel miniProgramModel;
    private     MiniProgramData     miniProgramData;
    private     ArrayList<String>   imgUrls;
    private     int shareType;
    private     String mShareUserName;
    private     String mShareCarNum;
    private     String mShareShopName;
    private     String mCarModelName;
    private     String mSavePrice;
    private     String mInstallmentParamsJson;
    /**
     * Null unless the Builder's customOprationTypes was called. getOperationTypes and
     * getMoreOperationTypes return the raw reference, which may be null.
     */
    private List<ShareOperationType> mOperationTypes;
    private List<ShareOperationType> mMoreOperationTypes;
    private String mScene;
    private String mExtraDataJson;
    private String carType;
    private String minSalePrice;
    private String minInstallment;
    private String mAttrJson;
    private int dyStatusCode;
    private String jumpLink;
    /**
     * Returned as given, so it may be null when the Builder never received a control map.
     */
    private Map<String, ControlModel> mControl;
    /**
     * 是否使用了SDK默认同步统计参数
     * 如果false, 则不使用默认同步统计参数
     */
    private boolean isSyncChannel;
    /**
     * Final and set only by the constructor. The instance has no setter for it, so only the
     * Builder can supply it.
     */
    private final String burySource;
    private static final String TAG = "ShareConstructorParam";

    public boolean getAddChannel() {
        return addChannel;
    }

    /**
     * Parses mAttrJson again on every call, so changes to the returned map are not stored. Empty
     * or null JSON yields a new mutable HashMap, and malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public Map<String, String> getAttr() {
        if(TextUtils.isEmpty(mAttrJson)){
            return new HashMap<>();
        }
        return GsonSingleton.getGsonInstance().fromJson(mAttrJson, new TypeToken<Map<String, String>>(){}.getType());
    }

    public String getAttrJson() {
        return mAttrJson;
    }

    public String getBurySource() {
        return burySource;
    }

    public String getCarId() {
        return mCarId;
    }

    public String getCarModelName() {
        return mCarModelName;
    }

    public String getCarType() {
        return carType;
    }

    public String getContent() {
        return content;
    }

    public Map<String, ControlModel> getControl() {
        return mControl;
    }

    public int getDyStatusCode() {
        return dyStatusCode;
    }

    public String getExtraDataJson() {
        return mExtraDataJson;
    }

    /**
     * Uses a new Gson rather than GsonSingleton. With Map<String, Object>, Gson turns JSON numbers
     * into Double: {"n":1} yields n=1.0. Empty input returns the immutable Collections.emptyMap(),
     * so callers must not add to the result.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getExtrasDataObj() {
        if (TextUtils.isEmpty(mExtraDataJson)) {
            return Collections.emptyMap();
        }
        return new Gson().fromJson(mExtraDataJson, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * An explicit imageUrl always wins. Otherwise a resource id is picked. With preview on, the
     * preview id is used when non-zero, else the no-preview id. With preview off, only the
     * no-preview id is used. For example, hasPreview=true, preview id 0 and no-preview id 5 picks
     * 5. The picked resource is decoded and written out through ShareFileUtil, under a name built
     * by getImgMd5Name from the id's decimal string, and saveImage's result is returned. If both
     * ids are 0, the result is "".
     */
    public String getImageUrl() {
        if (TextUtils.isEmpty(imageUrl)) {
            int resId;
            if(hasPreview){
                resId = hasPreviewImageResId != 0 ? hasPreviewImageResId : hasNoPreViewImageResId;
            }else{
                resId = hasNoPreViewImageResId;
            }
            if (resId != 0) {
                // ShareEngine.getContext() must already be available here. The bitmap is decoded
                // and saved again on every call, so the result is not cached.
                Bitmap bitmap =  NBSBitmapFactoryInstrumentation.decodeResource(ShareEngine.getContext().getResources(), resId);
                return ShareFileUtil.saveImage(ShareEngine.getContext(), bitmap, ShareFileUtil.getImgMd5Name(String.valueOf(resId)));
            }
            return "";

        } else {
            return imageUrl;
        }
    }

    public ArrayList<String> getImgUrls() {
        // Returns a new empty list when unset, so items added to that list are not kept.
        return imgUrls == null ? new ArrayList<String>() : imgUrls;
    }

    public String getInstallmentParamsJson() {
        return mInstallmentParamsJson;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getMinInstallment() {
        return minInstallment;
    }

    public String getMinSalePrice() {
        return minSalePrice;
    }

    public MiniProgramData getMiniProgramData() {
        // A null field yields a fresh empty MiniProgramData on each call. Changes to it are not
        // stored back.
        return miniProgramData == null ? new MiniProgramData() : miniProgramData;
    }

    public MiniProgramModel getMiniProgramModel() {
        return miniProgramModel == null ? new MiniProgramModel() : miniProgramModel;
    }

    public List<ShareOperationType> getMoreOperationTypes() {
        return mMoreOperationTypes;
    }

    public List<ShareOperationType> getOperationTypes() {
        return mOperationTypes;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSavePrice() {
        return mSavePrice;
    }

    public String getScene() {
        return mScene;
    }

    public String getShareCarNum() {
        return mShareCarNum;
    }

    public String getShareShopName() {
        return mShareShopName;
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareUserName() {
        return mShareUserName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlWithChannel(String channel) {
        if (TextUtils.isEmpty(this.url)) {
            return "";
        }
        if (this.url.contains(ShareConst.Channel.PRE)) {
            return this.url;
        } else if (this.url.contains("?")) {
            return this.url + "&" + channel;
        } else {
            return this.url + "?" + channel;
        }
    }

    /**
     * The parameter shadows the title field. It must be a whole "sharetitle=..." fragment, because
     * it is appended as-is without encoding. A URL that already has "sharetitle=" is returned
     * unchanged.
     */
    public String getUrlWithTitle(String title) {
        if (TextUtils.isEmpty(this.url)) {
            return "";
        }
        if (this.url.contains(ShareConst.ShareTitle.PRE)) {
            return this.url;
        } else if (this.url.contains("?")) {
            return this.url + "&" + title;
        } else {
            return this.url + "?" + title;
        }
    }

    /**
     * False straight after construction, because both fields start equal. It becomes true after
     * setTitle or setOriginTitle makes them differ. TextUtils.equals treats two nulls as equal.
     */
    public boolean isCustomedTitle(){
        return !TextUtils.equals(title, serverOriginTitle);
    }
    public boolean isHasChange() {
        // Both conditions must hold. For example, hasChange=true with a null or empty scene gives
        // false.
        return hasChange && !TextUtils.isEmpty(mScene);
    }

    public boolean isHasCopyLink() {
        return hasCopyLink;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public boolean isHasMeiTu() {
        return mHasMeiTu;
    }

    public boolean isHasMiniProgram() {
        return hasMiniProgram;
    }

    public boolean isHasPreview() {
        return hasPreview;
    }

    public boolean isHasQQ() {
        return hasQQ;
    }

    public boolean isHasQZone() {
        return hasQZone;
    }

    public boolean isHasWeChat() {
        return hasWeChat;
    }

    public boolean isHasWeChatCircle() {
        return hasWeChatCircle;
    }

    public boolean isSyncChannel() {
        return isSyncChannel;
    }

    public void setAddChannel(boolean addChannel) {
        this.addChannel = addChannel;
    }

    public void setAttrJson(String attrJson) {
        mAttrJson = attrJson;
    }

    public void setCarId(String carId) {
        mCarId = carId;
    }

    public void setCarModelName(String carModelName) {
        mCarModelName = carModelName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setControl(Map<String, ControlModel> control) {
        mControl = control;
    }

    public void setDyStatusCode(int dyStatusCode) {
        this.dyStatusCode = dyStatusCode;
    }

    public void setExtraDataJson(String extraDataJson) {
        mExtraDataJson = extraDataJson;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public void setHasCopyLink(boolean hasCopyLink) {
        this.hasCopyLink = hasCopyLink;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasMeiTu(boolean hasMeiTu) {
        mHasMeiTu = hasMeiTu;
    }

    public void setHasPreview(boolean hasPreview) {
        this.hasPreview = hasPreview;
    }

    public void setHasQQ(boolean hasQQ) {
        this.hasQQ = hasQQ;
    }

    public void setHasQZone(boolean hasQZone) {
        this.hasQZone = hasQZone;
    }

    public void setHasWeChat(boolean hasWeChat) {
        this.hasWeChat = hasWeChat;
    }

    public void setHasWeChatCircle(boolean hasWeChatCircle) {
        this.hasWeChatCircle = hasWeChatCircle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setInstallmentParamsJson(String installmentParamsJson) {
        mInstallmentParamsJson = installmentParamsJson;
    }

    public void setIsSyncChannel(boolean syncChannel) {
        isSyncChannel = syncChannel;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setMinInstallment(String minInstallment) {
        this.minInstallment = minInstallment;
    }

    public void setMinSalePrice(String minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public void setMoreOperationTypes(List<ShareOperationType> moreOperationTypes) {
        mMoreOperationTypes = moreOperationTypes;
    }

    public void setOperationTypes(List<ShareOperationType> operationTypes) {
        mOperationTypes = operationTypes;
    }

    public void setOriginTitle(String originTitle){
        serverOriginTitle = originTitle;
    }

    public void setSavePrice(String savePrice) {
        mSavePrice = savePrice;
    }

    public void setScene(String scene) {
        mScene = scene;
    }

    public void setShareCarNum(String shareCarNum) {
        mShareCarNum = shareCarNum;
    }

    public void setShareShopName(String shareShopName) {
        mShareShopName = shareShopName;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareUserName(String shareUserName) {
        mShareUserName = shareUserName;
    }

    public void setSyncShareUrl(String syncChannel) {
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        if (isSyncChannel) {
            if (this.url.contains("?")) {
                url += "&" + syncChannel;
            } else {
                url += "?" + syncChannel;
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Normally reached through Builder.build(). The argument order is positional, so a reordering
     * here must be mirrored there, including hasChange coming before hasHeader.
     */
    public ShareConstructorParam(
            String carId,
            boolean hasMeiTu,
            boolean hasPreview,
            boolean hasCopyLink,
            boolean hasWeChat,
            boolean hasWeChatCircle,
            boolean hasQQ,
            boolean hasQZone,
            boolean hasMiniProgram,
            boolean hasChange,
            boolean hasHeader,
            String title,
            String content,
            String url,
            String imageUrl,
            MiniProgramModel miniProgramModel,
            MiniProgramData miniProgramData,
            ArrayList<String> imgUrls,
            int shareType,
            boolean addChannel,
            String platform,
            String shareUserName,
            String shareCarNum,
            String shareShopName,
            String carModelName,
            String savePrice,
            String installmentParamsJson,
            String scene,
            List<ShareOperationType> operationTypes,
            List<ShareOperationType> moreOperationTypes,
            String extraDataJson,
            String carType,
            String minSalePrice,
            String minInstallment,
            String attrJson,
            Map<String, ControlModel> control,
            String burySource,
            boolean isSyncChannel,
            int dyStatusCode,
            String jumpLink) {
        this.mCarId = carId;
        this.mHasMeiTu = hasMeiTu;
        this.hasPreview = hasPreview;
        this.hasCopyLink = hasCopyLink;
        this.hasWeChat = hasWeChat;
        this.hasWeChatCircle = hasWeChatCircle;
        this.hasQQ = hasQQ;
        this.hasQZone = hasQZone;
        this.hasMiniProgram = hasMiniProgram;
        this.hasChange = hasChange;
        this.hasHeader = hasHeader;
        this.title = title;
        // Records the initial title as the baseline that isCustomedTitle compares against.
        this.serverOriginTitle = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.miniProgramModel = miniProgramModel;
        this.miniProgramData = miniProgramData;
        this.imgUrls = imgUrls;
        this.shareType = shareType;
        this.addChannel = addChannel;
        this.platform = platform;
        mShareUserName = shareUserName;
        mShareCarNum = shareCarNum;
        mShareShopName = shareShopName;
        mCarModelName = carModelName;
        mSavePrice = savePrice;
        mInstallmentParamsJson = installmentParamsJson;
        mScene = scene;
        mOperationTypes = operationTypes;
        mMoreOperationTypes = moreOperationTypes;
        mExtraDataJson = extraDataJson;
        this.carType = carType;
        this.minSalePrice = minSalePrice;
        this.minInstallment = minInstallment;
        mAttrJson = attrJson;
        mControl = control;

        this.isSyncChannel = isSyncChannel;
        this.burySource = burySource;
        this.dyStatusCode = dyStatusCode;
        this.jumpLink = jumpLink;
    }

    /**
     * Writes the shared static ids, so the change affects getImageUrl on every instance, existing
     * ones included. It must run before getImageUrl is expected to fall back to a default image.
     */
    public static void initDefaultResId(int previewResId, int noPreviewResId){
        hasPreviewImageResId = previewResId;
        hasNoPreViewImageResId = noPreviewResId;
    }

    /**
     * Fluent builder. Every setter stores its value and returns this, and build() copies the
     * current state into a new ShareConstructorParam.
     */
    public static final class Builder {
        private String carId;
        private boolean hasMeiTu;
        private boolean hasPreview;
        private boolean hasCopyLink;
        private boolean hasWeChat;
        private boolean hasWeChatCircle;
        private boolean hasQQ;
        private boolean hasQZone;
        private boolean hasMiniProgram;
        private boolean hasHeader ;
        private boolean hasChange ;
        private String title;
        private String content;
        private String url;
        private String imageUrl;
        private boolean addChannel;
        private String platform;
        private MiniProgramModel miniProgramModel;
        private MiniProgramData miniProgramData;
        private ArrayList<String> imgUrls;
        private int shareType;
        private String mShareUserName;
        private String mShareCarNum;
        private String mShareShopName;
        private String mCarModelName;
        private String mSavePrice;
        private String installmentParamsJson;
        private List<ShareOperationType> mOperationTypes;
        private List<ShareOperationType> mMoreOperationTypes;
        private String scene;
        private String extraDataJson;
        private String carType;
        private String minSalePrice;
        private String minInstallment;
        private String attrJson;
        private int dyStatusCode;
        private String jumpLink;
        private Map<String, ControlModel> control;
        private boolean isSyncChannel;
        private String burySource;

        /**
         * Defaults: every channel button plus preview, copy link, header and change is on, while
         * MeiTu and mini program are off. addChannel is true. The fields left untouched keep Java
         * defaults: isSyncChannel false, shareType 0, dyStatusCode 0, and all references null.
         */
        public Builder() {
            this.addChannel = true;
            this.hasMeiTu = false;
            this.hasPreview = true;
            this.hasCopyLink = true;
            this.hasWeChat = true;
            this.hasWeChatCircle = true;
            this.hasQQ = true;
            this.hasQZone = true;
            this.hasMiniProgram = false;
            this.hasHeader = true;
            this.hasChange = true;
        }


        /**
         * Can be called more than once. Each result is a new object, but the lists, maps and model
         * objects are passed by reference and so are shared between results.
         */
        public ShareConstructorParam build() {
            return new ShareConstructorParam(
                    carId,
                    hasMeiTu,
                    hasPreview,
                    hasCopyLink,
                    hasWeChat,
                    hasWeChatCircle,
                    hasQQ,
                    hasQZone,
                    hasMiniProgram,
                    hasChange,
                    hasHeader,
                    title,
                    content,
                    url,
                    imageUrl,
                    miniProgramModel,
                    miniProgramData,
                    imgUrls,
                    shareType,
                    addChannel,
                    platform,
                    mShareUserName,
                    mShareCarNum,
                    mShareShopName,
                    mCarModelName,
                    mSavePrice,
                    installmentParamsJson,
                    scene,
                    mOperationTypes,
                    mMoreOperationTypes,
                    extraDataJson,
                    carType,
                    minSalePrice,
                    minInstallment,
                    attrJson,
                    control,
                    burySource,
                    isSyncChannel,
                    dyStatusCode,
                    jumpLink);

        }

        /**
         * 自定义更多操作组
         * <ul>
         * <li>自定义customMoreOperationTypes后，hasMeiTu方法将不再生效</li>
         * </ul>
         * @see #customOprationTypes(List) 自定义customOprationTypes后，hasWeChat、hasWeChatCircle、hasQQ、hasQZone、hasCopyLink、hasPreview方法将不再生效
         */
        public Builder customMoreOperationTypes(List<ShareOperationType> moreOperationTypes) {
            // Logs the warning on every call, then keeps the caller's list reference without
            // copying it.
            Log.w(TAG, "自定义customMoreOperationTypes后，hasMeiTu方法将不再生效");
            this.mMoreOperationTypes = moreOperationTypes;
            return this;
        }


        /**
         * 自定义分享操作组
         * <ul>
         * <li>自定义customOprationTypes后，hasWeChat、hasWeChatCircle、hasQQ、hasQZone、hasCopyLink、hasPreview方法将不再生效</li>
         * </ul>
         */
        public Builder customOprationTypes(List<ShareOperationType> operationTypes) {
            // Same pattern as customMoreOperationTypes: warns, then keeps the caller's list
            // reference, which becomes ShareConstructorParam.mOperationTypes.
            Log.w(TAG, "自定义customOprationTypes后，hasWeChat、hasWeChatCircle、hasQQ、hasQZone、hasCopyLink、hasPreview方法将不再生效");
            this.mOperationTypes = operationTypes;
            return this;
        }

        /**
         * Of all the builder's fields, only burySource, dyStatusCode and jumpLink have getters on
         * the builder.
         */
        public String getBurySource() {
            return burySource;
        }

        public int getDyStatusCode() {
            return dyStatusCode;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        /**
         * 是否显示替换更多的操作
         */

        public Builder hasChange(boolean hasChange) {
            // The built object's isHasChange() also requires a non-empty scene, so setting this
            // alone is not enough.
            this.hasChange = hasChange;
            return this;
        }

        /**
         * 是否显示复制链接操作
         */
        public Builder hasCopyLink(boolean hasCopyLink) {
            this.hasCopyLink = hasCopyLink;
            return this;
        }

        public Builder hasHeader(boolean hasHeader) {
            this.hasHeader = hasHeader;
            return this;
        }

        public Builder hasMeiTu(boolean hasMeiTu) {
            this.hasMeiTu = hasMeiTu;
            return this;
        }

        public Builder hasMiniProgram(boolean hasMiniProgram) {
            this.hasMiniProgram = hasMiniProgram;
            return this;
        }

        /**
         * 是否显示预览操作
         */
        public Builder hasPreview(boolean hasPreview ) {
            this.hasPreview = hasPreview;
            return this;
        }

        /**
         * 是否显示QQ操作
         */
        public Builder hasQQ(boolean hasQQ) {
            this.hasQQ = hasQQ;
            return this;
        }

        /**
         * 是否显示QQ空间操作
         */
        public Builder hasQZone(boolean hasQZone) {
            this.hasQZone = hasQZone;
            return this;
        }

        /**
         * 是否显示微信操作
         */
        public Builder hasWeChat(boolean hasWeChat) {
            this.hasWeChat = hasWeChat;
            return this;
        }

        public Builder hasWeChatCircle(boolean hasWeChatCircle) {
            this.hasWeChatCircle = hasWeChatCircle;
            return this;
        }

        public Builder setAddChannel(boolean addChannel) {
            this.addChannel = addChannel;
            return this;
        }

        public Builder setAttrJson(String attrJson) {
            this.attrJson = attrJson;
            return this;
        }

        public Builder setBurySource(String burySource) {
            this.burySource = burySource;
            return this;
        }

        public Builder setCarId(String carId) {
            this.carId = carId;
            return this;
        }

        /**
         * 车型名称
         * @param carModelName  eg: 奥迪 A4
         * @return              this
         */
        public Builder setCarModelName(String carModelName) {
            this.mCarModelName = carModelName;
            return this;
        }

        public Builder setCarType(String carType) {
            this.carType = carType;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setControl(Map<String, ControlModel> control) {
            this.control = control;
            return this;
        }


        public Builder setDyStatusCode(int dyStatusCode) {
            this.dyStatusCode = dyStatusCode;
            return this;
        }

        /**
         * 额外要埋点的数据
         * @param extraDataJson  json格式, eg {"planCode", "xx"}
         * @return               this
         */
        public Builder setExtraDataJson(String extraDataJson) {
            this.extraDataJson = extraDataJson;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            // Stored as imageUrl. When it is left empty, getImageUrl falls back to the static
            // default resource ids.
            this.imageUrl = imgUrl;
            return this;
        }

        public Builder setImgUrls(ArrayList<String> imgUrls) {
            this.imgUrls = imgUrls;
            return this;
        }

        /**
         * 分期费用参数
         */
        public Builder setInstallmentParamsJson(String installmentParamsJson) {
            this.installmentParamsJson = installmentParamsJson;
            return this;
        }

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing into the
         * primitive field. When true, the built object's setSyncShareUrl appends its fragment.
         */
        public Builder setIsSyncChannel(Boolean isSyncChannel) {
            this.isSyncChannel = isSyncChannel;
            return this;
        }

        public Builder setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
            return this;
        }

        public Builder setMinInstallment(String minInstallment) {
            this.minInstallment = minInstallment;
            return this;
        }

        public Builder setMinSalePrice(String minSalePrice) {
            this.minSalePrice = minSalePrice;
            return this;
        }

        public Builder setMiniProgramData(MiniProgramData miniProgramData) {
            this.miniProgramData = miniProgramData;
            return this;
        }

        public Builder setMiniProgramModel(MiniProgramModel miniProgramModel) {
            this.miniProgramModel = miniProgramModel;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * 省钱价格
         * @param savePrice  eg: 0.88/61赚68万元
         * @return           this
         */
        public Builder setSavePrice(String savePrice) {
            this.mSavePrice = savePrice;
            return this;
        }

        /**
         * 替换场景值
         * @return this
         */
        public Builder setScene(String scene) {
            // An empty scene makes isHasChange() false whatever hasChange was set to.
            this.scene = scene;
            return this;
        }

        public Builder setShareCarNum(String ShareCarNum) {
            this.mShareCarNum = ShareCarNum;
            return this;
        }

        /**门店名字*/
        public Builder setShareShopName(String ShareShopName) {
            this.mShareShopName = ShareShopName;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        /**用户名称*/
        public Builder setShareUserName(String ShareUserName) {
            this.mShareUserName = ShareUserName;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            // Empty or null input is ignored, so any url set earlier is kept.
            if (TextUtils.isEmpty(url)){
                return this;
            }
            if (url.startsWith("http")) {
                this.url = url;
            } else {
                this.url = "http://" + url;
            }
            return this;
        }

    }


}
