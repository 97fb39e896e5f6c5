package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.retrofit.StandRespI;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The shops of the user's group, by city.
 */
public interface CityAndShopApi {
    /**
     * Takes no parameters. One response lists every city together with its shops.
     */
    @GET("shop/cityShops")
    Call<StandRespI<List<CityAndShops>>> getCityAndShops();
}
