/*
 * Declares the four Retrofit calls that share links use: two ways to fetch a SingleCarShareBean,
 * one for share wording and one POST that increments a template counter. Each returns a Call
 * wrapped in StandRespS.
 */
package com.lanvitor.marketing.share.link.network;

import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.marketing.share.link.bean.ContentChangeBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LinkNetApi {


    /**
     * Both values are sent as URL query parameters; Retrofit leaves a null argument out of the
     * URL.
     */
    @GET("/api/carShare/getSingleCarShareInfo.json")
    Call<StandRespS<SingleCarShareBean>> getSingleCarShareInfo(@Query("carId") String carId, @Query("appType") String appType);

    /**
     * Form-encoded POST; the carIds field gets the string exactly as passed, which LinkNetHelper
     * supplies as a JSON array.
     */
    @FormUrlEncoded
    @POST("/api/multiCarShare/linkShare.json")
    Call<StandRespS<SingleCarShareBean>> getMultiCarShareInfo(@Field("carIds")String carId, @Field("appType")String appType);

    /**
     * Java parameter names don't match the keys: arguments go out as scene, carIds,
     * copyWritingType and appName, in that order.
     */
    @GET("/api/shareCopywritingAPI/uniteShareCopywriting.json")
    Call<StandRespS<ContentChangeBean>> getShareChange(@Query("scene") String carId, @Query("carIds") String caps,
                                                       @Query("copyWritingType") String saleType, @Query("appName") String appType);

    @FormUrlEncoded
    @POST("/thematic/template/useNum/increase.json")
    Call<StandRespS<String>> updateShareData(@Field("templateId") String templateId,@Field("appType") String appType);


}
