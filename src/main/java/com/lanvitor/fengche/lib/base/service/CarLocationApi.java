/*
 * Retrofit endpoints for the area service: all provinces, then one province's cities by its code,
 * both wrapped in StandRespI.
 */
package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.City;
import com.lanvitor.fengche.lib.base.model.Province;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Provinces and their cities.
 */
public interface CarLocationApi {
    @GET("area/provinces")
    Call<StandRespI<List<Province>>> getProviceList();

    @GET("area/cities")
    Call<StandRespI<List<City>>> getCityList(@Query("provinceCode") String provinceCode);
}
