/*
 * Retrofit interface for two GET endpoints; PosterNetHelper builds its implementation and enqueues
 * the returned calls, whose bodies arrive wrapped in StandRespS.
 */
package com.lanvitor.support.marketposter.network;

import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.support.marketposter.bean.PosterData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PosterNetApi {

    /**
     * 同步给服务器ID和链接
     */
    @GET("/api/splicingPic/templateShareUpdate.json")
    Call<StandRespS<String>> updateShareData(@Query("shareId") String shareId,
                                             @Query("templateId") int packageId,
                                             @Query("appType") String appType);

    /**
     * Without a leading slash this path resolves against the base URL's path, whereas
     * updateShareData's path resolves from the host root.
     */
    @GET("api/carPoster/single/shareContent.json")
    Call<StandRespS<PosterData>> getPosterData(@Query("carId") String carId,
                                               @Query("appType") String appType);
}
