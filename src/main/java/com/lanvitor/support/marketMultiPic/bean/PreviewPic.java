/*
 * Holds one picture in a multi-picture preview: the car id and url it belongs to, a description,
 * four flags (selected, additive, QR code, logo) and an optional decoded Bitmap. It implements
 * Parcelable, so it can be passed between Android components; writeToParcel and the Parcel
 * constructor must keep the same field order. clone gives a copy without the bitmap. equals and
 * hashCode use the same fields, and both leave out the description.
 */
package com.lanvitor.support.marketMultiPic.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PreviewPic implements Cloneable, Parcelable {
    /**
     * Strings start empty rather than null, but the setters and Parcel.readString can still store
     * null, and equals and hashCode both allow for that.
     */
    private String mCarId = "";

    private String mUrl = "";

    private String mDescribe = "";

    private boolean mIsSelected = false;

    private boolean mIsAdditive = false;

    private boolean mIsQrCode = false;

    private boolean mIsLogo = false;

    /**
     * Stays null until setPicBitmap or unparceling sets it, and clone never copies it.
     */
    private Bitmap mPicBitmap;

    public PreviewPic() {
    }

    /**
     * mDescribe is not compared, so two pictures that differ only in their description are equal.
     * This keeps equals in step with hashCode, which also leaves it out.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PreviewPic pic = (PreviewPic) o;

        if (mIsSelected != pic.mIsSelected) return false;
        if (mIsAdditive != pic.mIsAdditive) return false;
        if (mIsQrCode != pic.mIsQrCode) return false;
        if (mIsLogo != pic.mIsLogo) return false;
        if (mCarId != null ? !mCarId.equals(pic.mCarId) : pic.mCarId != null) return false;
        if (mUrl != null ? !mUrl.equals(pic.mUrl) : pic.mUrl != null) return false;
        return mPicBitmap != null ? mPicBitmap.equals(pic.mPicBitmap) : pic.mPicBitmap == null;
    }

    public String getCarId() {
        return mCarId;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public Bitmap getPicBitmap() {
        return mPicBitmap;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Combines the same seven fields that equals compares, with the usual multiply-by-31 fold, so
     * equal objects hash alike. A null string or bitmap adds 0, and each true flag adds 1 at its
     * position.
     */
    @Override
    public int hashCode() {
        int result = mCarId != null ? mCarId.hashCode() : 0;
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + (mIsSelected ? 1 : 0);
        result = 31 * result + (mIsAdditive ? 1 : 0);
        result = 31 * result + (mIsQrCode ? 1 : 0);
        result = 31 * result + (mIsLogo ? 1 : 0);
        result = 31 * result + (mPicBitmap != null ? mPicBitmap.hashCode() : 0);
        return result;
    }

    public boolean isAdditive() {
        return mIsAdditive;
    }

    public boolean isLogo() {
        return mIsLogo;
    }

    public boolean isQrCode() {
        return mIsQrCode;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setAdditive(boolean additive) {
        mIsAdditive = additive;
    }

    public void setCarId(String carId) {
        mCarId = carId;
    }

    public void setDescribe(String describe) {
        mDescribe = describe;
    }

    public void setLogo(boolean logo) {
        mIsLogo = logo;
    }

    public void setPicBitmap(Bitmap picBitmap) {
        mPicBitmap = picBitmap;
    }

    public void setQrCode(boolean qrCode) {
        mIsQrCode = qrCode;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Returning 0 reports that the written contents carry no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the PreviewPic(Parcel) constructor exactly: two strings, four
     * flag bytes, the bitmap, then mDescribe.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCarId);
        dest.writeString(this.mUrl);
        dest.writeByte(this.mIsSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAdditive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsQrCode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLogo ? (byte) 1 : (byte) 0);
        // The bitmap is written as a nested Parcelable with the caller's flags, and a null bitmap
        // is allowed here.
        dest.writeParcelable(this.mPicBitmap, flags);
        dest.writeString(this.mDescribe);
    }

    /**
     * Builds a fresh instance instead of calling super.clone, so no CloneNotSupportedException can
     * arise. mPicBitmap is not copied, so the copy's bitmap is null, and the copy is not equal to
     * an original that has one.
     */
    @Override
    public PreviewPic clone() {
        PreviewPic clone = new PreviewPic();
        clone.mCarId = this.mCarId;
        clone.mUrl = this.mUrl;
        clone.mIsAdditive = this.mIsAdditive;
        clone.mIsSelected = this.mIsSelected;
        clone.mIsQrCode = this.mIsQrCode;
        clone.mIsLogo = this.mIsLogo;
        clone.mDescribe = this.mDescribe;
        return clone;
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    public PreviewPic(Parcel in) {
        this.mCarId = in.readString();
        this.mUrl = in.readString();
        this.mIsSelected = in.readByte() != 0;
        this.mIsAdditive = in.readByte() != 0;
        this.mIsQrCode = in.readByte() != 0;
        this.mIsLogo = in.readByte() != 0;
        // Bitmap's class loader is passed so the nested parcelable can be resolved when it is
        // unmarshalled.
        this.mPicBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.mDescribe = in.readString();
    }

    /**
     * The Parcelable mechanism needs this static CREATOR to rebuild instances: createFromParcel
     * goes through the Parcel constructor, and newArray allocates typed arrays.
     */
    public static final Creator<PreviewPic> CREATOR = new Creator<PreviewPic>() {
        @Override
        public PreviewPic createFromParcel(Parcel source) {
            return new PreviewPic(source);
        }

        @Override
        public PreviewPic[] newArray(int size) {
            return new PreviewPic[size];
        }
    };
}
