/*
 * Retrofit declarations for the car share-content, guide-tip configuration and custom-content
 * requests. CarPicClient builds one implementation and wraps each call. Every answer comes back
 * wrapped in StandRespS.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.TipConfigInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarPicApi {

    /**
     * 根据car_id获取卖家中心车源信息
     */
    @GET("/api/multiPic/single/shareContent.json")
    Call<StandRespS<CarInfo>> getCarShareContent(@Query("carId") String carId,
                                                 @Query("appType") String appType);


    /**
     * carIds is one comma-joined string, and isTangeche is sent as 1 or 0, as CarPicClient builds
     * them.
     */
    @GET("/api/multiPic/cars/shareContent.json")
    Call<StandRespS<MultiCarsInfo>> getMultiCarsShareContent(@Query("carIds") String carIds,
                                                             @Query("isTangeche") int isTangeche,
                                                             @Query("appType") String appType);

    /**
     * With no leading slash, Retrofit resolves this path against the full base URL, while
     * slash-prefixed paths resolve from the host root.
     */
    @GET("api/multiPic/multiPicConfigInfo.json")
    Call<StandRespS<TipConfigInfo>> getTipConfig(@Query("appType") String appType);

    /**
     * The custom text travels as a query parameter, so it is URL-encoded into the request line.
     */
    @GET("api/carShare/saveCustomizeContent.json")
    Call<StandRespS<String>> saveCustomContent(@Query("carId") String carId,
                                               @Query("content") String content);
}
