/*
 * Retrofit service interface whose three POST methods take the full request URL at call time
 * through @Url, not a relative path. One sends a raw body, and the two multipart ones add query
 * parameters and a single file part.
 */
package com.velvimex.socialdetection.checks.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @Body RequestBody body);


    /**
     * Builds the same request as upLoadImage, but returns a Call instead of an Observable.
     */
    @Multipart
    @POST
    Call<ResponseBody> upLoadImageCall(@Url String url, @QueryMap Map<String, String> map, @Part MultipartBody.Part requestBody);

    @Multipart
    @POST
    Observable<ResponseBody> upLoadImage(@Url String url, @QueryMap Map<String, String> map, @Part MultipartBody.Part requestBody);


}
