/*
 * Hands out Retrofit instances for the app's separate backends by passing each backend's base URL
 * to FCNetwork.getFCRetrofit. Most URLs come from BaseLibAppParamsProxy.sAppInfo at call time, so
 * that must be set up before those getters run. The danube-plug host is the exception: it is
 * looked up by key in the SCConfig host map.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.base.BaseLibAppParamsProxy;

import retrofit2.Retrofit;

public class RetrofitFactory {
    public static Retrofit getInstance() {
        return FCNetwork.getFCRetrofit(BaseLibAppParamsProxy.sAppInfo.getBaseUrl());
    }

    public static Retrofit getUnionInstance() {
        return FCNetwork.getFCRetrofit(BaseLibAppParamsProxy.sAppInfo.getUnionUrl());
    }

    public static Retrofit getErpInstance() {
        return FCNetwork.getFCRetrofit(BaseLibAppParamsProxy.sAppInfo.getErpUrl());
    }

    public static Retrofit getDetectingInstance() {
        return FCNetwork.getFCRetrofit(BaseLibAppParamsProxy.sAppInfo.getDetectingUrl());
    }

    public static Retrofit getDanubePlugInWebInstance() {
        return FCNetwork.getFCRetrofit(SCConfig.with().getHostMap().get("danube-plug"));
    }

    public static Retrofit getAuctionInstance() {
        return FCNetwork.getFCRetrofit(BaseLibAppParamsProxy.sAppInfo.getAuctionUrl());
    }

    public static Retrofit getEpcInstance(){
        return FCNetwork.getFCRetrofit(BaseLibAppParamsProxy.sAppInfo.getEpcUrl());
    }
}
