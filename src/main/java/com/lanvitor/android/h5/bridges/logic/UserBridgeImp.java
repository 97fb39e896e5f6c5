/*
 * Answers the H5 "UserBridge" bridge with phone, id, name, token, store, setting and version, read
 * from the current account on each call. Resource identifiers from the "resources" extra are added
 * as flag keys with value "1", in the same way as in getData.
 */
package com.lanvitor.android.h5.bridges.logic;

import androidx.annotation.NonNull;

import com.lanvitor.android.h5.configs.Host;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UserBridge, 获取用户信息
 */
public class UserBridgeImp implements LogicBridge<Map<Object, Object>> {
    @NonNull
    @Override
    public String nameOfBridge() {
        return "UserBridge";
    }

    @NonNull
    @Override
    public Callback<Map<Object, Object>> bridgeCallback() {
        return new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // HashMap accepts null values, so an account field that is missing still appears
                // as a key mapped to null.
                Map<Object, Object> data = new HashMap<>(150);

                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                data.put("userPhone", accountInfo.getUserPhone());
                data.put("userId", accountInfo.getUserId());
                data.put("userName", accountInfo.getExtra("nickName"));
                data.put("userToken", accountInfo.getToken());
                data.put("storeId", accountInfo.getShopNo());
                data.put("setting", Host.get().getH5Setting());
                data.put("version", Sdk.getHostInfo().getVersionName());
                Object resources = accountInfo.getExtra("resources");

                // If the extra is missing or not a List, nothing is added.
                if (resources instanceof List) {
                    for (Object resource : (List) resources) {
                        if (resource != null) {
                            //资源标识中的'-'替换为'_'作为key
                            data.put(resource.toString().replace("-", "_"), "1");
                        }
                    }
                }
                // The result is delivered through the tower, not returned.
                tower.setResult(data);
            }
        };
    }
}
