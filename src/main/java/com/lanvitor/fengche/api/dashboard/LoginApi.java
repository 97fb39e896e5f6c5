/*
 * Declares Retrofit endpoints for account login, shop selection, password change, logout and
 * QR-code scan login. Retrofit builds the implementation from the annotations, and each method
 * returns an unexecuted Call that the caller runs with execute or enqueue. Form-encoded methods
 * send their arguments as a URL-encoded POST body, while Query arguments go in the URL. Replies
 * are decoded into StandResp or StandRespS wrappers around the typed payload.
 */
package com.lanvitor.fengche.api.dashboard;

import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.model.login.User;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * Retrofit omits a form field whose argument is null, so a null username or password sends no
     * key at all rather than an empty value.
     */
    @FormUrlEncoded
    @POST("accountApi/loginMerge.json")
    Call<StandRespS<String>> checkLoginInputInfoYizhihuan(@Field("username") String username,
                                                          @Field("password") String password);

    @POST("account/checkoutShop.json")
    Call<StandResp<String>> checkoutShop(@Query("token") String token,
                                         @Query("shopCode") String shopCode);

    /**
     * shopCodes goes out as one query value exactly as passed, and the reply is a map from strings
     * to strings.
     */
    @POST("account/getShopInfo.json")
    Call<StandResp<Map<String, String>>> getShopNames(@Query("shopCodes") String shopCodes);

    @FormUrlEncoded
    @POST("account/login.json")
    Call<StandRespS<User>> yizhihuanLogin(@Field("token") String token);

    @FormUrlEncoded
    @POST("rest/account/login")
    @Deprecated
    Call<StandRespS<User>> attemptLogin(@Field("loginName") String loginName,
                                        @Field("password") String password,
                                        @Field("jPushId") String jPushId,
                                        @Field("pushType") String pushType,
                                        @Field("version") String version,
                                        @Field("deviceName") String deviceName);
    /**
     * Unlike attemptLogin, this sends a single _security_token field in place of loginName and
     * password.
     */
    @FormUrlEncoded
    @POST("rest/v2/account/login.json")
    Call<StandRespS<User>> attemptLoginV2(@Field("_security_token") String token,
                                          @Field("jPushId") String jPushId,
                                          @Field("pushType") String pushType,
                                          @Field("version") String version,
                                          @Field("deviceName") String deviceName);

    @FormUrlEncoded
    @POST("rest/account/updpwd")
    Call<StandRespS<String>> changePwd(@Field("userName") String userName,
                                       @Field("oldPassword") String oldPassword,
                                       @Field("newPassword") String newPassword,
                                       @Field("confirmPassword") String confirmPassword);

    /**
     * The confirmation field here is named newPassword2, and the account is identified by userId
     * rather than userName.
     */
    @FormUrlEncoded
    @POST("accountApi/uppwd.json")
    Call<StandRespS<String>> yizhihuanChangePwd(@Field("userId") String userId,
                                                @Field("oldPassword") String oldPassword,
                                                @Field("newPassword") String newPassword,
                                                @Field("newPassword2") String newPassword2);

    @FormUrlEncoded
    @POST("accountApi/checkPassword.json")
    Call<StandRespS<String>> checkLoginInputInfo(@Field("username") String username,
                                                 @Field("password") String password);

    /**
     * As a GET, the user name and push id travel in the URL query string rather than a body, and a
     * null value drops that parameter.
     */
    @GET("rest/account/logout")
    Call<StandRespS<User>> logout(@Query("userName") String userName,
                                  @Query("jPushId") String jPushId);

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment of
     * the base URL that the other relative paths keep.
     */
    @GET("/qrcodeapi/scan.json")
    Call<StandResp<String>> scanLogin(@Query("token") String token,
                                      @Query("qrcodeId") String qrcodeId);
}
