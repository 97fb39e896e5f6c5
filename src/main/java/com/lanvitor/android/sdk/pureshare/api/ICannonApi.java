/*
 * Retrofit declaration of one form-encoded POST that sends originUrl and gets a StandRespS
 * wrapping a String.
 */
package com.lanvitor.android.sdk.pureshare.api;

import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ICannonApi {

    @FormUrlEncoded
    @POST("/api/share/generateShortUrl.json")
    Call<StandRespS<String>> generateShortUrl(@Field("originUrl") String originUrl);


}
