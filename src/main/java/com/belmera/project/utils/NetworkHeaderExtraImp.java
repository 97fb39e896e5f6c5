/*
 * Supplies request headers and identifiers to FCNetwork: fixed compile-time headers, a token read
 * on demand from the SDK account info, and an empty push ID. buildTokenMap separately builds token
 * parameters from the client's current token.
 */
package com.belmera.project.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.IHeaderExtra;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

import java.util.HashMap;
import java.util.Map;

public class NetworkHeaderExtraImp implements IHeaderExtra {
    public static Map<String, String> buildTokenMap() {
        Map<String, String> token = new HashMap<>();
        String tToken = FCNetwork.getFCOkHttpClientImp().getToken();
        // A null or empty token yields an empty map; otherwise the same token goes under both "TT"
        // and "_security_token".
        if (!TextUtils.isEmpty(tToken)) {
            token.put("TT", tToken);
            token.put("_security_token", tToken);
        }
        return token;
    }

    public static NetworkHeaderExtraImp getInstance() {
        // Returns a new instance on every call rather than a shared one.
        return new NetworkHeaderExtraImp();
    }

    @NonNull
    @Override
    public ArrayMap<String, String> getCompileHeaderExtra() {
        return HeaderMap.getInstance()
                .andValue("appname", "mars")
                .andValue("os", "android")
                .andValue("X-Lanvitor-ServiceChain", "env-1000284");
    }

    @Override
    @Nullable
    public String getDynamicToken() {
        return Sdk.getLazyPattern().getAccountInfo().getToken();
    }

    @Override
    @Nullable
    public String getDynamicJPushID() {
        return "";
    }
}
