/*
 * Retrofit service for fetching share copywriting. One GET carries every filter as a query
 * parameter and returns ShareWriting; one form-encoded POST sends the car filters as fields and
 * returns ShareCopyWrite. Both paths lack a leading slash, so Retrofit resolves them under the
 * base URL's path. A leading-slash path, by contrast, replaces that path.
 */
package com.lanvitor.android.sdk.pureshare.api;

import com.lanvitor.android.sdk.pureshare.model.ShareCopyWrite;
import com.lanvitor.android.sdk.pureshare.model.ShareWriting;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IShareApi {
    /**
     * Values meant for the scene argument. They are plain Strings, so the parameter itself is not
     * limited to A, B or C.
     */
    interface Scene {
        String SCENE_A = "A";
        String SCENE_B = "B";
        String SCENE_C = "C";
    }

    /**
     * 分享文案
     *
     * @param scene              分享场景
     * @param carNum             车牌号
     * @param carSeriseModel     车款号
     * @param carIds             车辆IDS
     * @param installmentParams  分期参数
     * @param copyWritingType    文案类型
     * @param appName            应用名
     * @return                   文案内容
     */
    @GET("api/shareCopywritingAPI/uniteShareCopywriting.json")
    Call<StandRespS<ShareWriting>> getShareCopyWriting(@Query("scene") String scene,
                                                       @Query("carNum") String carNum,
                                                       @Query("carSeriseModel") String carSeriseModel,
                                                       @Query("carIds") String carIds,
                                                       @Query("installmentParams") String installmentParams,
                                                       @Query("copyWritingType") String copyWritingType,
                                                       @Query("appName") String appName);
    /**
     * 分享文案
     *
     * @param scene              分享场景
     * @param carNum             车牌号
     * @param carSeriseModel     车款号
     * @param carId              车辆
     * @param installmentParams  分期参数
     * @return  文案内容
     */
    @FormUrlEncoded
    @POST("api/sitecopywritingapi/getCarListCopywriting.json")
    Call<StandRespS<ShareCopyWrite>> getCarShareInfoAutoAdd(@Field("scene") String scene,
                                                          @Field("carNum") String carNum,
                                                          @Field("carSeriseModel") String carSeriseModel,
                                                          @Field("carId") String carId,
                                                          @Field("installmentParams") String installmentParams);

}
