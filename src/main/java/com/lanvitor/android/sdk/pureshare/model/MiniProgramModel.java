/*
 * Parcelable holder for a mini program share: title, description, webpage URL, image URL, user
 * name, path and a test flag. Values arrive through the full constructor, the setters or a Parcel.
 * writeToParcel and the Parcel constructor must use the same field order, with the boolean carried
 * as a single byte. Fields start as empty strings, but the setters and the full constructor accept
 * null. A string written as null comes back as null.
 */
package com.lanvitor.android.sdk.pureshare.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProgramModel implements Parcelable {
    /**
     * These empty defaults survive only with the no-argument constructor; the other two
     * constructors overwrite every field.
     */
    private String mTitle = "";
    private String mDescription = "";
    private String mWebpageUrl = "";
    private String mImgUrl = "";
    private String mUserName = "";
    private String mPath = "";
    private boolean mMiniProgramTest = false;

    public MiniProgramModel() {
    }

    public MiniProgramModel(String title, String description, String webpageUrl, String imgUrl, String userName, String path, boolean miniProgramTest) {
        mTitle = title;
        mDescription = description;
        mWebpageUrl = webpageUrl;
        mImgUrl = imgUrl;
        mUserName = userName;
        mPath = path;
        mMiniProgramTest = miniProgramTest;
    }

    /**
     * Reads in exactly the order writeToParcel writes: six strings, then one byte. Reordering
     * either side shifts every value into the wrong field.
     */
    public MiniProgramModel(Parcel in) {
        mTitle = in.readString();
        mDescription = in.readString();
        mWebpageUrl = in.readString();
        mImgUrl = in.readString();
        mUserName = in.readString();
        mPath = in.readString();
        // Only the byte 1 counts as true, matching the 1 or 0 that writeToParcel writes.
        mMiniProgramTest = in.readByte() == 1;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getWebpageUrl() {
        return mWebpageUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isMiniProgramTest() {
        return mMiniProgramTest;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setWebpageUrl(String webpageUrl) {
        mWebpageUrl = webpageUrl;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setMiniProgramTest(boolean miniProgramTest) {
        mMiniProgramTest = miniProgramTest;
    }

    /**
     * Zero means no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mWebpageUrl);
        dest.writeString(mImgUrl);
        dest.writeString(mUserName);
        dest.writeString(mPath);
        dest.writeByte((byte) (mMiniProgramTest ? 1 : 0));
    }

    /**
     * Required by Parcelable to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, so the read order lives in one place.
     */
    public static final Creator<MiniProgramModel> CREATOR = new Creator<MiniProgramModel>() {
        @Override
        public MiniProgramModel createFromParcel(Parcel in) {
            return new MiniProgramModel(in);
        }

        @Override
        public MiniProgramModel[] newArray(int size) {
            return new MiniProgramModel[size];
        }
    };

}
