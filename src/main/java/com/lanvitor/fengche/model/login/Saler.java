/*
 * Carries a salesperson profile: sex, qq, weixin and the portrait URL have setters so they can be
 * edited, and the other fields are read-only. It flattens into a Parcel, and it is rebuilt from
 * one by reading the ten fields in exactly the order writeToParcel writes them.
 */
package com.lanvitor.fengche.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The profile of a salesperson account (the account server's /rest/account/my), as the user info
 * screens show and edit it. Travels between them as a Parcelable extra.
 */
public class Saler implements Parcelable {
    private String username;
    private String phone;
    private String sex;
    private String qq;
    private String weixin;
    private String shop;
    private String department;
    private String position;
    private String potraitUrl;
    private List<String> role;

    public Saler() {
    }

    /**
     * The reads must mirror writeToParcel field for field; if one side drops or adds a field,
     * every later value shifts, and phone would land in username.
     */
    protected Saler(Parcel in) {
        username = in.readString();
        phone = in.readString();
        sex = in.readString();
        qq = in.readString();
        weixin = in.readString();
        shop = in.readString();
        department = in.readString();
        position = in.readString();
        potraitUrl = in.readString();
        // Pairs with writeStringList; a null list is written as such and reads back as null.
        role = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(phone);
        dest.writeString(sex);
        dest.writeString(qq);
        dest.writeString(weixin);
        dest.writeString(shop);
        dest.writeString(department);
        dest.writeString(position);
        dest.writeString(potraitUrl);
        // A new field must be written here and read at the same place in the Parcel constructor.
        dest.writeStringList(role);
    }

    @Override
    public int describeContents() {
        // Zero: the contents hold no file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract needs this static CREATOR so that the framework can rebuild a Saler
     * from an Intent extra or a Bundle.
     */
    public static final Creator<Saler> CREATOR = new Creator<Saler>() {
        @Override
        public Saler createFromParcel(Parcel in) {
            return new Saler(in);
        }

        @Override
        public Saler[] newArray(int size) {
            // Gives a typed array of nulls for the framework to fill.
            return new Saler[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getShop() {
        return shop;
    }

    public String getDepartment() {
        return department;
    }

    public String getPosition() {
        return position;
    }

    public String getPotraitUrl() {
        return potraitUrl;
    }

    public void setPotraitUrl(String potraitUrl) {
        this.potraitUrl = potraitUrl;
    }

    public List<String> getRole() {
        return role;
    }
}
