/*
 * Answers the H5 "getData" bridge with a map of account, host and version fields, read from the
 * current account info on each call. Each entry in the account's "resources" extra also becomes a
 * key with value "1", so a flag is shown by whether its key is present.
 */
package com.lanvitor.android.h5.bridges.logic;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.lanvitor.android.h5.configs.Host;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.List;
import java.util.Map;

/**
 * 获取h5需要的基本信息
 */
public class GetDataBridgeImp implements LogicBridge<Map<Object, Object>> {

    @NonNull
    @Override
    public String nameOfBridge() {
        return "getData";
    }

    @NonNull
    @Override
    public Callback<Map<Object, Object>> bridgeCallback() {
        return new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                // A new map is built for each call, so no state is shared between calls; 150 is
                // only the initial capacity.
                Map<Object, Object> data = new ArrayMap<>(150);

                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                data.put("reportId", accountInfo.getShopNo());
                data.put("token", accountInfo.getToken());
                data.put("sellerId", accountInfo.getUserId());
                data.put("nickName", accountInfo.getExtra("nickName"));
                data.put("serverUrl", Host.get().getH5ServerHost());
                data.put("setting", Host.get().getH5Setting());
                data.put("version", Sdk.getHostInfo().getVersionName());

                // If this is not a List, including when it is null, no resource keys are added.
                Object resources = accountInfo.getExtra("resources");
                if (resources instanceof List) {
                    for (Object resource : (List) resources) {
                        if (resource != null) {
                            //资源标识中的'-'替换为'_'作为key
                            data.put(resource.toString().replace("-", "_"), "1");
                        }
                    }
                }
                // The map goes back through the tower rather than as a return value.
                tower.setResult(data);
            }
        };
    }
}
