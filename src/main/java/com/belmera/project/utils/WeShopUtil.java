/*
 * Keeps the shop user's details in static fields. A router caller stores them with setUserInfo and
 * reads them back with getUserInfo, and each method answers through Router.invokeCallback.
 */
package com.belmera.project.utils;

import android.content.Context;
import android.util.ArrayMap;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 微店适配
 */

public class WeShopUtil {
    /**
     * These start as empty strings, so a read before any set returns empties; the values are
     * shared across the whole process.
     */
    private static String mShopCode = "";
    private static String mUserId = "";
    private static String mToken = "";
    private static String mCustomerQRCode = "";

    public static void getUserInfo(Context context, int callbackId){
        Map<String, Object> appData = new ArrayMap<>();
        Map<String, String> user = new ArrayMap<>();
        user.put("shopCode", mShopCode);
        user.put("userId", mUserId);
        user.put("token", mToken);
        appData.put("user", user);
        appData.put("customerQRCode", mCustomerQRCode);
        // The result nests shopCode, userId and token under "user", with customerQRCode beside it.
        Router.invokeCallback(callbackId, appData);
    }

    public static void setUserInfo(Context context, int callbackId, String shopCode, String userId, String token, String customerQRCode){
        mShopCode = shopCode;
        mUserId = userId;
        mToken = token;
        mCustomerQRCode = customerQRCode;
        // The empty map only signals that the values were stored.
        Router.invokeCallback(callbackId, new HashMap<String, Object>());
    }
}
