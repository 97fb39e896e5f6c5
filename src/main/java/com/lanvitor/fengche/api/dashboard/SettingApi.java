/*
 * Declares Retrofit calls for account profile work: avatar upload, sex, weixin and qq updates, two
 * Saler lookups, and custom-field lookup. Each method returns an unexecuted Call whose body is
 * decoded into a StandRespS wrapper, and the caller chooses execute or enqueue. The custom-field
 * path has no leading slash, so Retrofit resolves it under the base URL's path, while the others
 * resolve from the host root.
 */
package com.lanvitor.fengche.api.dashboard;

import com.lanvitor.fengche.lib.base.model.CustomizedFields;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.Saler;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface SettingApi {

    /**
     * 上传头像
     */
    @Multipart
    @POST("/rest/account/uploadPotrait")
    Call<StandRespS<String>> uploadPotrait(@Query("userName") String userName, @Part MultipartBody.Part part);

    /**
     * 获取自定义字段
     */
    @GET("api/customizedfieldscontroller/getCustomizedFields.json")
    Call<StandRespS<List<CustomizedFields>>> getCustomizedFields(@Query("fieldCode") String fieldCode);

    /**
     * Each value in these POST calls goes into the URL query string, not a request body.
     */
    @POST("/rest/account/updSex")
    Call<StandRespS<String>> updSex(@Query("sex") int sex);

    @POST("/rest/account/updWeixin")
    Call<StandRespS<String>> updWeixin(@Query("weixin") String weixin);

    @POST("/rest/account/updQQ")
    Call<StandRespS<String>> updQQ(@Query("qq") String qq);

    @GET("/rest/account/my")
    Call<StandRespS<Saler>> getMyInfo();

    @GET("/rest/account/getSalerInfo")
    Call<StandRespS<Saler>> getSalerInfo(@Query("loginName") String loginName);
}
