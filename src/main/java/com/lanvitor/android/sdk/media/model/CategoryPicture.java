/*
 * Holds seven text fields describing a categorised picture, its icon and a damage name, with plain
 * getters and setters, and flattens them into an Android Parcel so instances can pass between
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.lanvitor.android.sdk.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryPicture implements Parcelable {

    private String photoUrl;
    private String typeValue;
    private String typeName;
    private String iconUrl;
    private String iconDescripe;
    private String photoDescripe;
    private String damageName;

    /**
     * Leaves every field null until the setters fill it.
     */
    public CategoryPicture() {
    }

    public String getDamageName() {
        return damageName;
    }

    public String getIconDescripe() {
        return iconDescripe;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPhotoDescripe() {
        return photoDescripe;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setDamageName(String damageName) {
        this.damageName = damageName;
    }

    public void setIconDescripe(String iconDescripe) {
        this.iconDescripe = iconDescripe;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPhotoDescripe(String photoDescripe) {
        this.photoDescripe = photoDescripe;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in exactly this order, so adding, removing or
        // reordering a field here needs the same change there, or values land in the wrong fields;
        // null strings come back as null.
        dest.writeString(this.photoUrl);
        dest.writeString(this.typeValue);
        dest.writeString(this.typeName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.iconDescripe);
        dest.writeString(this.photoDescripe);
        dest.writeString(this.damageName);
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, reading the seven strings in its
     * write order.
     */
    public CategoryPicture(Parcel in) {
        this.photoUrl = in.readString();
        this.typeValue = in.readString();
        this.typeName = in.readString();
        this.iconUrl = in.readString();
        this.iconDescripe = in.readString();
        this.photoDescripe = in.readString();
        this.damageName = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to recreate instances from a
     * Parcel.
     */
    public static final Creator<CategoryPicture> CREATOR = new Creator<CategoryPicture>() {
        @Override
        public CategoryPicture createFromParcel(Parcel source) {
            return new CategoryPicture(source);
        }

        @Override
        public CategoryPicture[] newArray(int size) {
            // Returns an array of nulls sized for the Parcel to fill.
            return new CategoryPicture[size];
        }
    };
}
