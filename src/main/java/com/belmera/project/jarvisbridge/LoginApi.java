/*
 * Retrofit service with one form-encoded POST that exchanges a token for a wrapped User.
 */
package com.belmera.project.jarvisbridge;

import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * 根据token触发登录
     *
     * @param token token
     */
    @FormUrlEncoded
    @POST("account/login.json")
    Call<StandRespS<User>> yizhihuanLogin(@Field("token") String token);
}
