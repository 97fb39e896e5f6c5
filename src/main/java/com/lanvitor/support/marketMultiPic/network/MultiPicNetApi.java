/*
 * Declares the Retrofit endpoints for multi-picture sharing. There is one form-encoded POST for
 * the share content of several cars, and three GETs for single-car share content and the picture
 * template lists. Each result is wrapped in StandRespS.
 */
package com.lanvitor.support.marketMultiPic.network;

import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.support.marketMultiPic.bean.MultiCarsInfo;
import com.lanvitor.support.marketMultiPic.bean.OnlineTemplatePic;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.SingleCarInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MultiPicNetApi {
    /**
     * Sends carIds and appType as form fields in the POST body, not in the query string.
     */
    @FormUrlEncoded
    @POST("/api/multiCar/multiPic/multiPicShare.json")
    Call<StandRespS<MultiCarsInfo>> getMultiCarsShareContent(@Field("carIds") String carIds, @Field("appType") String appType);


    /**
     * The whole params map becomes query parameters, so the caller decides which keys are sent.
     */
    @GET("/api/multiPic/getMultiPicTemplate.json")
    Call<StandRespS<OnlineTemplatePic>> getOnlineTemplatePics(@QueryMap HashMap<String,String> params);

    @GET("/api/multiPic/single/shareContent.json")
    Call<StandRespS<SingleCarInfo>> getSingleCarShareContent(@Query("carId") String carId, @Query("appType") String appType);

    /**
     * As with the online template request, every entry in params is sent as a query parameter.
     */
    @GET("/api/multiPic/getTemplateList.json")
    Call<StandRespS<PicTemplate>> getTemplateList(@QueryMap HashMap<String, String> params);
}
