/*
 * Declares the Retrofit GET call that fetches video share content. carId and appType go out as
 * query parameters, and the MarketVideoBean comes back wrapped in StandRespS.
 */
package com.lanvitor.support.marketvideo.network;

import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoApi {
    @GET("api/videoShare/single/getVideoShareContent.json")
    Call<StandRespS<MarketVideoBean>> getVideoData(@Query("carId") String carId,
                                                   @Query("appType") String appType);
}
