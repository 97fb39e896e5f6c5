/*
 * Parcelable settings for a mini program share: title, description, URL, path, user name, two
 * cover image references and a test flag. Values are filled through setters. writeToParcel and the
 * private Parcel constructor carry the object through a Parcel, and CREATOR rebuilds it from one.
 */
package com.lanvitor.android.sdk.shareaction.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：小程序配置数据类
 */
public class MiniProgramModel implements Parcelable {

    private String miniTitle;
    private String miniDesc;
    private String miniURLString;
    private String path;
    private String userName;
    private String hdImage;//小程序封面缩略图
    private String hdImageURLString;//小程序封面缩略图
    /**
     * Defaults to false, so a model built without setMiniProgramTest reads as not a test.
     */
    private boolean miniProgramTest = false;

    public String getHdImage() {
        return hdImage;
    }

    public String getHdImageURLString() {
        return hdImageURLString;
    }

    public String getMiniDesc() {
        return miniDesc;
    }

    public String getMiniTitle() {
        return miniTitle;
    }

    public String getMiniURLString() {
        return miniURLString;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public void setHdImage(String hdImage) {
        this.hdImage = hdImage;
    }

    public void setHdImageURLString(String hdImageURLString) {
        this.hdImageURLString = hdImageURLString;
    }

    public void setMiniDesc(String miniDesc) {
        this.miniDesc = miniDesc;
    }

    public void setMiniTitle(String miniTitle) {
        this.miniTitle = miniTitle;
    }

    public void setMiniURLString(String miniURLString) {
        this.miniURLString = miniURLString;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isMiniProgramTest() {
        return miniProgramTest;
    }

    public void setMiniProgramTest(boolean miniProgramTest) {
        this.miniProgramTest = miniProgramTest;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a field here without the same change there shifts every
        // later value.
        dest.writeString(this.miniTitle);
        dest.writeString(this.miniDesc);
        dest.writeString(this.miniURLString);
        dest.writeString(this.path);
        dest.writeString(this.userName);
        dest.writeString(this.hdImage);
        dest.writeString(this.hdImageURLString);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.miniProgramTest ? (byte) 1 : (byte) 0);
    }

    private MiniProgramModel(Parcel in) {
        this.miniTitle = in.readString();
        this.miniDesc = in.readString();
        this.miniURLString = in.readString();
        this.path = in.readString();
        this.userName = in.readString();
        this.hdImage = in.readString();
        this.hdImageURLString = in.readString();
        // Only a byte equal to 1 reads as true; any other value gives false.
        this.miniProgramTest = in.readByte() == 1;
    }

    /**
     * Android looks up this static field by name to recreate instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<MiniProgramModel> CREATOR = new Parcelable.Creator<MiniProgramModel>() {
        @Override
        public MiniProgramModel createFromParcel(Parcel source) {
            return new MiniProgramModel(source);
        }

        @Override
        public MiniProgramModel[] newArray(int size) {
            return new MiniProgramModel[size];
        }
    };
}
