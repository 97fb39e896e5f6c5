/*
 * Retrofit declaration of one GET call whose response wraps a list of Shop in StandRespS.
 */
package com.lanvitor.fengche.api.dashboard;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.Shop;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface YizhihuanBaseApi {
    @GET("userApi/getUserInfo.json")
    Call<StandRespS<List<Shop>>> getShops();
}
