/*
 * Retrofit interface that registers and removes a device's push registration info on the backend;
 * its proxy comes from ServiceAccessor.getRegInfoService.
 */
package com.lanvitor.sysmsglib.network;

import androidx.annotation.Keep;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Keep
public interface RegInfoService {

    /**
     * Sends a request body the caller has already built, so this interface sets no field names or
     * format for it.
     */
    @POST("v1/util/jpush/reginfo")
    Call<StdResponse<Void>> postRegInfo(@Body RequestBody requestBody);

    /**
     * This DELETE sends no body, so every value that identifies the registration to remove travels
     * as a query parameter.
     */
    @DELETE("v1/util/jpush/reginfo")
    @StandardResponse
    Call<StdResponse<Void>> deleteRegInfo(@Query("userId") String userId,
                                          @Query("regId") String regId,
                                          @Query("app") String app,
                                          @Query("appKeyAlias") String appKeyAlias,
                                          @Query("env") String env,
                                          @Query("platform") String platform);
}
