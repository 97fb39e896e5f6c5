/*
 * Retrofit endpoint that requests the configuration table for the models named in modelCodes,
 * wrapped in StandRespS around an HsModelConfigBean.
 */
package com.lanvitor.fengche.lib.hscroll.api;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.hscroll.model.HsModelConfigBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VinScanApi {

    @GET("/carVinManagerAction/getMultiConfigTable.json")
    Call<StandRespS<HsModelConfigBean>> getConfigByModels(@Query("modelCodes") String modelCodes);
}
