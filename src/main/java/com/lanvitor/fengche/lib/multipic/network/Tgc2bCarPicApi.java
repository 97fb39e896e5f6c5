/*
 * Retrofit declarations that put the share-content paths of CarPicApi and the template paths of
 * MarketApi into one interface, under the same URLs. The multi-car share request adds a carType
 * parameter.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.gson.OnlineTemplatePic;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Tgc2bCarPicApi {

    /**
     * 根据car_id获取卖家中心车源信息
     */
    @GET("/api/multiPic/single/shareContent.json")
    Call<StandRespS<CarInfo>> getCarShareContent(@Query("carId") String carId,
                                                 @Query("appType") String appType);


    /**
     * Same endpoint as the CarPicApi version plus carType. carIds is taken as one string, and
     * isTangeche as an int.
     */
    @GET("/api/multiPic/cars/shareContent.json")
    Call<StandRespS<MultiCarsInfo>> getMultiCarsShareContent(@Query("carIds") String carIds,
                                                             @Query("isTangeche") int isTangeche,
                                                             @Query("appType") String appType,
                                                             @Query("carType") String carType);


    /**
     * 获取多图模板列表
     */
    @GET("/api/multiPic/getMultiPicTemplateInfo.json")
    Call<StandRespS<PicTemplate>> getDuotuTemplateList(@QueryMap HashMap<String, String> parameters);

    /**
     * Template parameters go in as a query map, so each entry becomes its own query parameter and
     * Retrofit refuses null values.
     */
    @GET("/api/multiPic/getMultiPicTemplate.json")
    Call<StandRespS<OnlineTemplatePic>> getOnlineTemplatePics(@QueryMap HashMap<String, String> parameters);
}
