/*
 * Declares one POST that sends every given shop code as a repeated shopCodes query parameter.
 */
package com.lanvitor.fengche.api.dashboard;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShopApi {
    @POST("account/getShopInfo")
    Call<StandRespS<Void>> getShopNames(@Query("shopCodes") String... shopCodes);
}
