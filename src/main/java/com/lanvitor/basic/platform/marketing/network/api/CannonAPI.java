/*
 * Declares Retrofit endpoints for sharing features: two GET calls that save a car's custom share
 * text and fetch share copy lists, and one form-encoded POST that submits car ids with a template
 * id. Each method returns a Retrofit Call wrapping StandRespS, so no request is sent until the
 * caller executes or enqueues it.
 */
package com.lanvitor.basic.platform.marketing.network.api;

import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.SpecialCarData;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 火炮 API
 */

public interface CannonAPI {

    /**
     * Sends the custom content as a query parameter of a GET request, so the text travels
     * URL-encoded in the request URL rather than in a body; the response payload is a plain
     * String.
     */
    @GET("/api/carShare/saveCustomizeContent.json")
    Call<StandRespS<String>> saveCustomizeContent(@Query("carId") String carId,
                                                  @Query("appType") String appType,
                                                  @Query("content") String content);

    /**
     * 火炮分享文案列表
     *
     * @param carIds  车的 id
     * @param carId   单个车的 id
     * @param carType 车的类型
     * @param appType 应用类型
     */
    @GET("/api/shareCopywritingAPI/getCopywritingList.json")
    Call<StandRespS<CopyWritingData>> getCopyWritingList(@Query("carIds") String carIds,
                                                         @Query("carId") String carId,
                                                         @Query("carType") String carType,
                                                         @Query("appType") String appType);

    /**
     * 享卖 API
     */
    @FormUrlEncoded
    @POST("/api/thematic/thematicShare.json")
    Call<StandRespS<SpecialCarData>> thematicShare(@Field("carIds") String carIds,
                                                   @Field("templateId") String templateId,
                                                   @Field("appType") String appType);



}
