/*
 * Event that carries a login token and implements Parcelable so Android can flatten it into a
 * Parcel and rebuild it. The token is the only field written and read back, as a single string.
 */
package com.lanvitor.fengche.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Description:携带登录口令的事件
 */
public class NativeCheckLoginEvent implements Parcelable {

    private final String token;

    public NativeCheckLoginEvent(String gdtoken) {
        this.token = gdtoken;
    }

    /**
     * A null token and an empty token both count as invalid.
     */
    public boolean hasValidTokenInfo() {
        return !TextUtils.isEmpty(token);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
    }

    /**
     * Reads fields in the order writeToParcel writes them, which is the token alone.
     */
    protected NativeCheckLoginEvent(Parcel in) {
        this.token = in.readString();
    }

    public String getStrToken() {
        return token;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NativeCheckLoginEvent> CREATOR = new Creator<NativeCheckLoginEvent>() {

        @Override
        public NativeCheckLoginEvent createFromParcel(Parcel source) {
            return new NativeCheckLoginEvent(source);
        }

        @Override
        public NativeCheckLoginEvent[] newArray(int size) {
            return new NativeCheckLoginEvent[size];
        }
    };
   
}
