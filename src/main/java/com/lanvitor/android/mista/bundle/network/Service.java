/*
 * Retrofit endpoints. One is a form-encoded POST that sends a dependencies field and gets back a
 * standard-wrapped list of H5Bundle items.
 */
package com.lanvitor.android.mista.bundle.network;

import com.lanvitor.android.mista.bundle.model.H5Bundle;

import java.io.File;

import retrofit2.Call;
import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Service {
    @StandardResponse
    @FormUrlEncoded
    @POST("/v1/client/h5Bundle")
    Call<StdResponse<H5Bundle.Items>> getH5Bundle(
            @Field("dependencies") String dependencies
    );

    @GET
    Call<File> download(@Url String url);
}
