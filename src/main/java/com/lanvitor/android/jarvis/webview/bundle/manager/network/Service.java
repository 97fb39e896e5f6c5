package com.lanvitor.android.jarvis.webview.bundle.manager.network;

import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleHistory;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5BundleResult;

import java.io.File;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * h5bundle服务
 */
public interface Service {
    /**
     * 下载包
     */
    @GET
    Call<File> download(@Url String url);

    /**
     * 请求各个bundle的信息
     * @param dependencies 依赖的bundle
     * @param env 环境
     */
    @FormUrlEncoded
    @POST("/v1/client/h5Bundle")
    Call<StdResponse<H5BundleResult>> getH5Bundle(@Field("dependencies") String dependencies, @Field("env") String env);

    /**
     * 获取包的发布历史
     * @param env 环境
     * @param bundleName 包名
     */
    @GET("/v1/h5Bundle/history/{env}/{name}/1/100")
    Call<StdResponse<H5BundleHistory.Items>> getH5BundleHistory(@Path("env") String env, @Path("name") String bundleName);
}
