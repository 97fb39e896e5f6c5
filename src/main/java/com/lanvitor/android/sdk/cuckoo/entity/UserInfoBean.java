/*
 * A plain holder for the signed-in user: store, name, token, phone and account fields, all
 * strings. Nothing is checked or derived, and each field stays null until its setter runs. Being
 * IData and Serializable lets it travel as report data.
 */
package com.lanvitor.android.sdk.cuckoo.entity;

import com.lanvitor.android.sdk.hototogisu.interfaces.IData;
import java.io.Serializable;

/**
 * The signed-in user as the host's InfoProvider gives it.
 */
public class UserInfoBean implements IData, Serializable {
    private String storeName;
    private String userName;
    /**
     * Stored exactly as given; the bean adds no masking.
     */
    private String userToken;
    private String storeCode;
    private String mobile;
    private String userAccount;
    /**
     * A string id; no numeric format is assumed.
     */
    private String userId;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
