package com.lanvitor.fengche.lib.base.service;

import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The dictionary service of the ERP host: body colours, interior colours and stock states.
 */
public interface ColorUserStatusApi {
    /**
     * type picks which dictionary is returned. Retrofit leaves a null type out of the query.
     */
    @GET("dict/list")
    Call<StandRespS<List<CarColorUserStatus>>> getColorUserStatusList(@Query("type") String type);
}
