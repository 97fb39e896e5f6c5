/*
 * Declares two GET endpoints, called on the marketing host, that return a PicLabel wrapped in
 * StandRespS: one for several cars, keyed by a boolean query flag, and one for a single car, keyed
 * by its id.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicLabel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @运营中心API
 *
 */
public interface Tgc2bMarketApi {

    @GET("/api/v1/mall/getPictureForMore.json.json")
    Call<StandRespS<PicLabel>> getPictureForMore(@Query("isTangeche") boolean isTangeche);

    //GET /api/v1/mall/getPictureForSingle.json
    @GET("/api/v1/mall/getPictureForSingle.json")
    Call<StandRespS<PicLabel>> getCarLabelPic(@Query("carId") String carId);
}
