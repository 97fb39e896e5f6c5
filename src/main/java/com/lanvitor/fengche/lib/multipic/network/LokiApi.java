/*
 * Retrofit declaration for the picture-compression parameter request, used by LokiClient and
 * answered as a StandResp list of CompressionParamsDTO.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.lib.multipic.entity.CompressionParamsDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * <p>
 * Description：梦想系统接口
 * </p>
 */
public interface LokiApi {


    @GET("/api/multiPic/getCompressionParams.json")
    Call<StandResp<List<CompressionParamsDTO>>> getComressionStrategy(@Query("appType") String appType);
}
