/*
 * Parcelable event carrying the token string that an H5 page reports for a native login check; it
 * is built in memory or rebuilt from a Parcel and queried with hasValidTokenInfo.
 */
package com.lanvitor.android.h5.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NativeCheckLoginEvent implements Parcelable {
    private final String strToken;

    public NativeCheckLoginEvent(String strToken) {
        this.strToken = strToken;
    }

    /**
     * False for both a null and an empty token, since TextUtils.isEmpty treats them alike.
     */
    public boolean hasValidTokenInfo() {
        return !TextUtils.isEmpty(strToken);

    }

    /**
     * Reads the single string written by writeToParcel, so the two must stay in the same order.
     */
    protected NativeCheckLoginEvent(Parcel in) {
        strToken = in.readString();
    }

    public static final Creator<NativeCheckLoginEvent> CREATOR = new Creator<NativeCheckLoginEvent>() {
        @Override
        public NativeCheckLoginEvent createFromParcel(Parcel in) {
            return new NativeCheckLoginEvent(in);
        }

        @Override
        public NativeCheckLoginEvent[] newArray(int size) {
            return new NativeCheckLoginEvent[size];
        }
    };

    public String getStrToken() {
        return strToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strToken);
    }
}
