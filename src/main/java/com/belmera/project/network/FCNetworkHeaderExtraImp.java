/*
 * Supplies the network library with fixed request headers, a push app key and a token. The token
 * lives in a static field shared by all instances. It is read once from the account info when the
 * class loads, and replaced through setmToken. Both the Authorization header and getDynamicToken
 * read that field.
 */
package com.belmera.project.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.belmera.project.BaseApplication;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.IHeaderExtra;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

public class FCNetworkHeaderExtraImp implements IHeaderExtra {

    /**
     * Initialized at class load, so account info must be available when the class is first used;
     * after a new login, headers keep the old token until setmToken is called.
     */
    private static String mToken=Sdk.getLazyPattern().getAccountInfo().getToken();

    /**
     * Each call returns a new object; instances share state only through the static token.
     */
    public static FCNetworkHeaderExtraImp getInstance() {
        return new FCNetworkHeaderExtraImp();
    }

    public static void setmToken(String mToken) {
        FCNetworkHeaderExtraImp.mToken = mToken;
    }

    @NonNull
    @Override
    public ArrayMap<String, String> getCompileHeaderExtra() {
        // The map is rebuilt on every call, so a token set through setmToken appears in the
        // Authorization value of the next header build.
        return HeaderMap.getInstance()
                .andValue("appname", "yizhihuan")
                .andValue("os", "android")
                .andValue("User-Agent","Android")
                .andValue("Lanvitor-Std-Response", "1")
                .andValue("subType", "yizhihuan")
                .andValue("HuanXin_Identifier", "1")
                .andValue("AppScheme", "yizhihuan")
                .andValue("isDebug", "0")
                .andValue("subType","yizhihuan")
                .andValue("version","3.0.0")
                .andValue("Authorization", "Token token=" + mToken)
                .andValue("version",String.valueOf("1.4.8"))
                ;
    }

    @Nullable
    @Override
    public String getDynamicJPushID() {
        // The push key is read from the JPUSH_APPKEY meta value on each call.
        return BaseApplication.readMetaValue("JPUSH_APPKEY");
    }

    @Nullable
    @Override
    public String getDynamicToken() {
        return mToken;
    }
}
