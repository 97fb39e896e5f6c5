/*
 * Supplies headers, a push app key, a token and a fixed app type to the second network library.
 * The Authorization header reads the token from AccountInfoManager's login info on every header
 * build. getDynamicToken instead returns the static field set through setmToken. The two token
 * sources are independent.
 */
package com.belmera.project.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.belmera.project.BaseApplication;
import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.fengche.fcmnetwork.MIHeaderExtra;
import com.lanvitor.fengche.fcmnetwork.param.MHeaderMap;

public class MFCNetworkHeaderExtraImp implements MIHeaderExtra {

    /**
     * Starts empty, so getDynamicToken returns "" until setmToken is called.
     */
    private static String mToken="";

    public static MFCNetworkHeaderExtraImp getInstance() {
        return new MFCNetworkHeaderExtraImp();
    }

    public static void setmToken(String mToken) {
        MFCNetworkHeaderExtraImp.mToken = mToken;
    }

    @NonNull
    @Override
    public ArrayMap<String, String> getCompileHeaderExtra() {
        // The login info returned by AccountInfoManager is dereferenced directly, so it must exist
        // whenever headers are built.
        return MHeaderMap.getInstance()
                .andValue("appname", "yizhihuan")
                .andValue("os", "android")
                .andValue("User-Agent", "Android")
                .andValue("Lanvitor-Std-Response", "1")
                .andValue("subType", "yizhihuan")
                .andValue("HuanXin_Identifier", "1")
                .andValue("AppScheme", "yizhihuan")
                .andValue("Authorization", "Token token=" + AccountInfoManager.getLoginInfo().getToken())
                .andValue("isDebug", "0")
                .andValue("version","3.0.0");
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

    @Nullable
    @Override
    public String getAppType() {
        return "mars";
    }
}
