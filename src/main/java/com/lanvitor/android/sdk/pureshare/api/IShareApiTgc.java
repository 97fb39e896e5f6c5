/*
 * Retrofit service with a single GET that fetches share copywriting for a car. All nine inputs,
 * including prices, go as String query parameters, and a null one is dropped from the URL. It
 * shares its method name and return type with IShareApi but uses a different endpoint and
 * parameter set, so callers must pick the interface deliberately.
 */
package com.lanvitor.android.sdk.pureshare.api;

import com.lanvitor.android.sdk.pureshare.model.ShareCopyWrite;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The path is relative, so it is appended to the base URL's path; prices must be formatted as text
 * by the caller.
 */
public interface IShareApiTgc {
    /**
     * Same three scene codes as in IShareApi, kept separately for this interface.
     */
    interface Scene {
        String SCENE_A = "A";
        String SCENE_B = "B";
        String SCENE_C = "C";
    }

    /**
     * 分享文案获取
     *
     * @param scene              分享场景
     * @param appType            应用类型
     * @param carType            车辆类型
     * @param carNum             车牌号
     * @param carSeriseModel     车款号
     * @param carId              车辆
     * @param installmentParams  分期参数
     * @param minSalePrice       最低售价
     * @param minInstallment     最低首付
     * @return  文案内容
     */
    @GET("api/carShare/getRandomShareInfo.json")
    Call<StandRespS<ShareCopyWrite>> getCarShareInfoAutoAdd(@Query("scene") String scene,
                                                            @Query("appType") String appType,
                                                            @Query("carType") String carType,
                                                            @Query("carNum") String carNum,
                                                            @Query("carSeriseModel") String carSeriseModel,
                                                            @Query("carId") String carId,
                                                            @Query("installmentParams") String installmentParams,
                                                            @Query("minSalePrice") String minSalePrice,
                                                            @Query("minInstallment") String minInstallment);

}
