/*
 * Declares the Retrofit POST calls for the log service. Each returns a Call whose result is
 * wrapped in StdResponse. A track id comes first from getTrackIdWithInfo, and the zip and
 * screenshot uploads then send that id as a multipart "trackId" part next to the file.
 */
package com.lanvitor.android.sdk.cuckoo.net;

import com.lanvitor.android.sdk.cuckoo.entity.StaticInfoBean;
import com.lanvitor.android.sdk.cuckoo.entity.TrackIdBean;
import com.lanvitor.android.sdk.cuckoo.entity.UploadFileBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.ext.StandardResponse;
import retrofit2.ext.bean.StdResponse;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * uploadCrash's path starts with "/". Retrofit therefore resolves it from the host root, while the
 * other paths are resolved relative to the base URL.
 */
public interface CuckooService {

    /**
     * 根据 staticInfoBean 请求trackId
     */
    @StandardResponse
    @POST("cuckoo/v2/logs")
    Call<StdResponse<TrackIdBean>> getTrackIdWithInfo(@Body StaticInfoBean staticInfoBean);

    /**
     * 上传zip压缩包
     */
    @Multipart
    @StandardResponse
    @POST("cuckoo/v1/uploadLogFile")
    Call<StdResponse<Void>> uploadFile(@Part("trackId") String trackId,
                                       @Part MultipartBody.Part fileBody);

    /**
     * 上传截图
     */
    @StandardResponse
    @Multipart
    @POST("cuckoo/v1/uploadScreenshot")
    Call<StdResponse<UploadFileBean>> uploadScreenshot(@Part("trackId") String trackId, @Part MultipartBody.Part image);

    /**
     * 上传手机的相关统计数据
     */
    @FormUrlEncoded
    @StandardResponse
    @POST("/cuckoo/v1/statistics/crash")
    Call<StdResponse<Void>> uploadCrash(@Field("appName") String appName,
                                        @Field("appVersion") String currentVersion,
                                        @Field("bundleId") String bundleId,
                                        @Field("crashTimes") int crash,
                                        @Field("launchTimes") int uvClick);
}
