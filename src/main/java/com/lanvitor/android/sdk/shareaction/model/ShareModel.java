/*
 * Parcelable description of a share: title, summary, icon and link URLs, mini program path, ID and
 * type, share type and an image URL list. Besides plain instances, one static shared instance is
 * handed out. getEmptyShareModel and addConstructorModel overwrite its fields in place, so every
 * holder of that instance sees each reset or copy. writeToParcel and the Parcel constructor pair
 * up field for field.
 */
package com.lanvitor.android.sdk.shareaction.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

import java.util.List;

/**
 * @Description 分享模型
 */

public class ShareModel implements Parcelable {

    /**
     * Created when the class loads and never replaced; the static helpers below change and return
     * this same object.
     */
    private static ShareModel INSTANCE = new ShareModel();

    public static ShareModel getSharedINSTANCE() {
        return INSTANCE;
    }

    /**
     * Resets the shared instance and returns it. mMiniProgramType is not among the reset fields,
     * so it keeps its last value; the share type goes back to -1.
     */
    public static ShareModel getEmptyShareModel() {
        INSTANCE.setTitle(null);
        INSTANCE.setSummary(null);
        INSTANCE.setIconUrl(null);
        INSTANCE.setLinkUrl(null);
        INSTANCE.setMiniProgramOriginID(null);
        INSTANCE.setMiniProgramPath(null);
        INSTANCE.setShareType(-1);
        INSTANCE.setImgUrlList(null);
        return INSTANCE;
    }

    private String mTitle;
    private String mSummary;
    private String mIconUrl;
    private String mLinkUrl;
    private String mMiniProgramPath;
    private String mMiniProgramOriginID;
    private int mMiniProgramType = MiniprogramType.RELEASE;
    private List<String> mImgUrlList;

    /**
     * 分享类型，默认 -1 表示未设置
     */
    private int mShareType = -1;

    /**
     * Although this is an instance method, it copies the argument's fields into the shared
     * instance rather than into this, and returns the shared instance. A null argument resets the
     * shared instance instead. The image list is copied as the same List reference, so later
     * changes to the source list show in the shared model.
     */
    public ShareModel addConstructorModel(ShareModel shareModel) {
        if (shareModel == null) {
            return ShareModel.getEmptyShareModel();
        }
        INSTANCE.setTitle(shareModel.getTitle());
        INSTANCE.setSummary(shareModel.getSummary());
        INSTANCE.setIconUrl(shareModel.getIconUrl());
        INSTANCE.setLinkUrl(shareModel.getLinkUrl());
        INSTANCE.setMiniProgramOriginID(shareModel.getMiniProgramOriginID());
        INSTANCE.setMiniProgramPath(shareModel.getMiniProgramPath());
        INSTANCE.setMiniProgramType(shareModel.getMiniProgramType());
        INSTANCE.setShareType(shareModel.getShareType());
        INSTANCE.setImgUrlList(shareModel.getImgUrlList());
        return INSTANCE;
    }


    /**
     * Fields start null except mMiniProgramType, which is RELEASE (0), and mShareType, which is
     * -1.
     */
    public ShareModel() {
    }

    public ShareModel(Parcel in) {
        mTitle = in.readString();
        mSummary = in.readString();
        mIconUrl = in.readString();
        mLinkUrl = in.readString();
        mMiniProgramPath = in.readString();
        mMiniProgramOriginID = in.readString();
        mMiniProgramType = in.readInt();
        mShareType = in.readInt();
        // Read last, matching writeStringList in writeToParcel; a list written as null comes back
        // null.
        mImgUrlList = in.createStringArrayList();
    }

    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

    public String getIconUrl() {
        return mIconUrl;
    }

    public List<String> getImgUrlList() {
        return mImgUrlList;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getMiniProgramOriginID() {
        return mMiniProgramOriginID;
    }

    public String getMiniProgramPath() {
        return mMiniProgramPath;
    }

    public int getMiniProgramType() {
        return mMiniProgramType;
    }

    public int getShareType() {
        return mShareType;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    /**
     * Returns this so it can be chained with setShareType.
     */
    public ShareModel setImgUrlList(List<String> imgUrlList) {
        mImgUrlList = imgUrlList;
        return this;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public void setMiniProgramOriginID(String miniProgramOriginID) {
        mMiniProgramOriginID = miniProgramOriginID;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        mMiniProgramPath = miniProgramPath;
    }

    /**
     * 设置小程序的版本类型
     *
     * @see MiniprogramType
     */
    public void setMiniProgramType(@IntRange(from = 0, to = 2) int miniProgramType) {
        // @IntRange only guides lint checks; the value is stored unchecked, so codes outside 0 to
        // 2 are kept as given.
        mMiniProgramType = miniProgramType;
    }

    public ShareModel setShareType(int shareType) {
        mShareType = shareType;
        return this;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: six strings, then the mini
        // program type, the share type and finally the string list.
        dest.writeString(mTitle);
        dest.writeString(mSummary);
        dest.writeString(mIconUrl);
        dest.writeString(mLinkUrl);
        dest.writeString(mMiniProgramPath);
        dest.writeString(mMiniProgramOriginID);
        dest.writeInt(mMiniProgramType);
        dest.writeInt(mShareType);
        dest.writeStringList(mImgUrlList);
    }
}
