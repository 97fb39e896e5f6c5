/*
 * Supplies the network layer with extra request headers and a dynamic token. Headers are rebuilt
 * on each getCompileHeaderExtra call, so the Authorization value reflects the SDK account token at
 * that moment, as "Token token=<value>".
 */
package com.lanvitor.app.yizhihuan.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.IHeaderExtra;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

public class FCNetworkHeaderExtraImp implements IHeaderExtra {

    /**
     * Static, so each getInstance call overwrites the token that every instance returns from
     * getDynamicToken.
     */
    private static String token;

    /**
     * Passing null clears the shared token for all instances.
     */
    public static FCNetworkHeaderExtraImp getInstance(String t) {
        token = t;
        return new FCNetworkHeaderExtraImp();
    }

    @NonNull
    @Override
    public ArrayMap<String, String> getCompileHeaderExtra() {
        return HeaderMap.getInstance()
                .andValue("appname", "yizhihuan")
                .andValue("os", "android")
                .andValue("User-Agent", "Android")
                .andValue("Lanvitor-Std-Response", "1")
                .andValue("subType", "yizhihuan")
                .andValue("HuanXin_Identifier", "1")
                .andValue("AppScheme", "yizhihuan")
                .andValue("isDebug", "0")
                .andValue("subType", "yizhihuan")
                .andValue("version", "2.2.1")
                .andValue("Authorization", "Token token="+ Sdk.getLazyPattern().getAccountInfo().getToken());
    }

    @Nullable
    @Override
    public String getDynamicToken() {
        return token;
    }

    @Nullable
    @Override
    public String getDynamicJPushID() {
        return "YOUR_JPUSH_ID";
    }
}
