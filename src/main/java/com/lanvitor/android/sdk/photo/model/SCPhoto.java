/*
 * Holds one photo address and is Parcelable so lists of photos can travel in an intent extra; the
 * parcel carries only the url string.
 */
package com.lanvitor.android.sdk.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo to browse: its url (online or a local path).
 */
public class SCPhoto implements Parcelable {

    private String url;

    public SCPhoto(String url) {
        this.url = url;
    }

    /**
     * Reads back the single string that writeToParcel wrote, so both must keep the same fields in
     * the same order.
     */
    protected SCPhoto(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SCPhoto> CREATOR = new Creator<SCPhoto>() {
        @Override
        public SCPhoto createFromParcel(Parcel in) {
            return new SCPhoto(in);
        }

        @Override
        public SCPhoto[] newArray(int size) {
            return new SCPhoto[size];
        }
    };
}
