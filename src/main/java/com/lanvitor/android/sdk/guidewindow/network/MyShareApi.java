/*
 * Declares two Retrofit GET endpoints, each answering with a StandRespS that wraps a Boolean;
 * callers get an implementation from a Retrofit instance and enqueue the returned Call.
 */
package com.lanvitor.android.sdk.guidewindow.network;

import com.lanvitor.fengche.fcmnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MyShareApi {

    //检查首次无微信授权分享
    @GET("api/dfc/shareRecordApi/getFristShareNoWxouth.json")
    Call<StandRespS<Boolean>> getFristShareNoWxouth();

    //检查首次小程序分享
    @GET("api/dfc/shareRecordApi/getFristMiniappShare.json")
    Call<StandRespS<Boolean>> getFristMiniappShare();
}
