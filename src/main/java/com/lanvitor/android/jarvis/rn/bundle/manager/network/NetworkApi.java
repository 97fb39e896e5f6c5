/*
 * Retrofit service in which two form-encoded POSTs ask the server which bundles to update for an
 * environment and a dependency list. download fetches one bundle as a File through
 * FileResponseBodyConverters.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.network;

import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundlesDetail;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNNetworkResult;

import com.lanvitor.android.jarvis.webview.bundle.manager.network.StdResponse;

import java.io.File;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Obtain information about bundles of network.
 */
public interface NetworkApi {

  @FormUrlEncoded
  @POST("/v2/client/bundle/android")
  Call<StdResponse<RNBundlesDetail>> getHotfixBundle(@Field("env") String env,
      @Field("dependencies") String dependencies);

  @FormUrlEncoded
  @POST("/v1/client/bundleForce/android")
  Call<StdResponse<RNNetworkResult>> getRNBundle(@Field("rnVersion") String rnVersion,
      @Field("channel") String channel,
      @Field("env") String env,
      @Field("dependencies") String dependencies);

  @GET
  Call<File> download(@Url String url);
}
