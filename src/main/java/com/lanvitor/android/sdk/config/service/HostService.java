/*
 * Declares Retrofit calls to two form-encoded POST endpoints, one listing hosts for an app, token
 * and type, the other listing environments for an app and token, both wrapped in BaseResponse.
 */
package com.lanvitor.android.sdk.config.service;

import com.lanvitor.android.sdk.config.model.Env;
import com.lanvitor.android.sdk.config.model.Host;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HostService {

    @FormUrlEncoded
    @POST("app/config/keys.json")
    Call<BaseResponse<List<Host>>> getHosts(@Field("app") String appName, @Field("token") String token, @Field("type") String type);

    @FormUrlEncoded
    @POST("app/config/getEnvs.json")
    Call<BaseResponse<List<Env>>> getEnvs(@Field("app") String appName, @Field("token") String token);

}
