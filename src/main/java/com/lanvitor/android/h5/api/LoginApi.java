package com.lanvitor.android.h5.api;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 自定义登录的api
 */

public interface LoginApi {

    /**
     * 易指环登录
     *
     * @param token 易指环请求到的token
     */
    @FormUrlEncoded
    @POST("account/login.json")
    Call<StandRespS<User>> yizhihuanLogin(@Field("token") String token);
}
