/*
 * Retrofit declarations for the label-picture and multi-picture template requests behind
 * MarketClient. The template requests take their parameters as a query map, so the caller decides
 * which keys are sent.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.lib.multipic.entity.gson.OnlineTemplatePic;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicLabel;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * <p>
 * Description： 营销系统 网络
 * </p>
 */
public interface MarketApi {

    /**
     * 根据car_id获取营销系统车源信息
     */
    @GET("/api/multiPic/getLabelPicturesForSingle.json")
    Call<StandRespS<PicLabel>> getCarLabelPic(@Query("carId") String carId,
                                              @Query("appType") String appType);

    /**
     * isTangeche is a boolean here, so Retrofit sends "true" or "false" rather than the 1/0 that
     * the share-content request uses.
     */
    @GET("/api/multiPic/getLabelPicturesForMore.json")
    Call<StandRespS<PicLabel>> getPictureForMore(@Query("isTangeche") boolean isTangeche,
                                                 @Query("appType") String appType);

    /**
     * 获取多图模板列表
     */
    @GET("/api/multiPic/getMultiPicTemplateInfo.json")
    Call<StandRespS<PicTemplate>> getDuotuTemplateList(@QueryMap HashMap<String, String> parameters);

    /**
     * Each map entry becomes its own query parameter, and Retrofit refuses a null key or value.
     */
    @GET("/api/multiPic/getMultiPicTemplate.json")
    Call<StandRespS<OnlineTemplatePic>> getOnlineTemplatePics(@QueryMap HashMap<String, String> parameters);
}
