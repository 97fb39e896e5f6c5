/*
 * Holds one picture in a preview list: its car id, url, description, optional bitmap, and
 * selected, additive, QR-code and logo flags. Equality and hashing both use the car id, url, the
 * four flags and the bitmap, so two pictures match only when all of these match. The parcel
 * methods write and read the fields in one fixed order. clone gives a shallow copy of the strings
 * and flags.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PreviewPic implements Cloneable, Parcelable {
    /**
     * Strings start empty rather than null, but setters and parcel reads can still store null,
     * which is why equals and hashCode test for null before calling methods.
     */
    private String mCarId = "";
    private String mUrl = "";
    private String mDescribe = "";

    //是否选择
    private boolean mIsSelected = false;
    //是否是追加图片
    private boolean mIsAdditive = false;
    //是否是二维码
    private boolean mIsQrCode = false;
    private boolean mIsLogo=false;
    /**
     * Set only through setPicBitmap or the parcel constructor; clone leaves it null in the copy.
     */
    private Bitmap mPicBitmap;

    public PreviewPic() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PreviewPic that = (PreviewPic) o;

        if (mIsSelected != that.mIsSelected) return false;
        if (mIsAdditive != that.mIsAdditive) return false;
        if (mIsQrCode != that.mIsQrCode) return false;
        if (mIsLogo != that.mIsLogo) return false;
        // Null-safe comparison: two null car ids count as equal, while a null and a non-null do
        // not.
        if (mCarId != null ? !mCarId.equals(that.mCarId) : that.mCarId != null) return false;
        if (mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null) return false;
        return mPicBitmap != null ? mPicBitmap.equals(that.mPicBitmap) : that.mPicBitmap == null;

    }

    public String getCarId() {
        return mCarId;
    }

    public String getDescribe() {
        return this.mDescribe;
    }

    public Bitmap getPicBitmap() {
        return mPicBitmap;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same fields equals compares. For example, with empty
        // strings, a null bitmap and only mIsSelected true, the running result goes 0, 0, 1, 31,
        // 961, 29791, then 923521.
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
        this.mDescribe = describe;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCarId);
        dest.writeString(this.mUrl);
        // Booleans go out as single bytes 1 or 0, and the constructor reads any non-zero byte back
        // as true.
        dest.writeByte(this.mIsSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAdditive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsQrCode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLogo ? (byte) 1 : (byte) 0);
        // The write order here must match the reads in PreviewPic(Parcel); moving one write
        // without its read shifts every later field.
        dest.writeParcelable(this.mPicBitmap, flags);
        dest.writeString(this.mDescribe);
    }

    @Override
    public PreviewPic clone() {
        // Built through the public constructor, so the copy's bitmap is null even when this one
        // holds a bitmap.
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

    public PreviewPic(Parcel in) {
        this.mCarId = in.readString();
        this.mUrl = in.readString();
        this.mIsSelected = in.readByte() != 0;
        this.mIsAdditive = in.readByte() != 0;
        this.mIsQrCode = in.readByte() != 0;
        this.mIsLogo = in.readByte() != 0;
        // Rebuilds the bitmap with Bitmap's class loader; it comes back null if a null bitmap was
        // written.
        this.mPicBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.mDescribe = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel hands the parcel to the parcel constructor.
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
