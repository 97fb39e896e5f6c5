/*
 * Static asynchronous wrappers over MarketApi for label pictures and multi-picture templates. Each
 * method builds the shared API lazily, assembles its query parameters, enqueues the call and
 * forwards the parsed body to the caller's DataCallback. The template requests JSON-encode the
 * list arguments with Gson and pass everything as a HashMap. On any failure, the ResponseError
 * goes to MultiPicManager first, and the caller's onFailure receives only an empty message and
 * null.
 */
package com.lanvitor.fengche.lib.multipic.network;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.fengche.lib.multipic.MultiPicSDK;
import com.lanvitor.fengche.lib.multipic.entity.gson.OnlineTemplatePic;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicLabel;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * <p>
 * Description： 营销系统
 * </p>
 */
@NBSInstrumented
@Instrumented
public class MarketClient {

    /**
     * Built once by createClient and shared by every method, so a later host change does not
     * affect it.
     */
    private static MarketApi mMarketClientApi;

    private static void createClient() {
        if (mMarketClientApi == null) {
            mMarketClientApi = FCNetwork.getFCRetrofit(getMarketHost()).create(MarketApi.class);
        }
    }


    /**
     * 根据car_id获取车源标签图片
     * 异步
     */
    public static void getCarLabelPics(String carId, final DataCallback<PicLabel>
            callback) {
        // Each public method repeats this lazy check, so any of them can be the first call and
        // still find the API built.
        if (mMarketClientApi == null) {
            createClient();
        }
        // Asks for one car's label pictures, tagged with the host app name as appType.
        Call<StandRespS<PicLabel>> call = mMarketClientApi.getCarLabelPic(carId, Sdk.getHostInfo()
                .getAppName());
        StandSCallback<PicLabel> loadtemplateCallBack = new StandSCallback<PicLabel>() {

            @Override
            public void onSuccess(PicLabel picLabel) {
                callback.onSuccess(picLabel);
            }

            @Override
            public void onFailed(ResponseError error) {
                // The error is reported to MultiPicManager before the callback, which never sees
                // its details.
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, loadtemplateCallBack);
        } else {
            call.enqueue(loadtemplateCallBack);
        }
    }


    /**
     * Reads getLokiHost, the same host that CarPicClient and LokiClient use.
     */
    private static String getMarketHost() {
        return MultiPicSDK.getInstance().getHostProvider().getLokiHost();
    }

    /**
     * Labels for a multi-car share are chosen only by the isTangeche flag and the app name; no car
     * ids are sent.
     */
    public static void getMultiCarsLabelPics(boolean isTangeche, final DataCallback<PicLabel> callback) {
        if (mMarketClientApi == null) {
            createClient();
        }
        Call<StandRespS<PicLabel>> call = mMarketClientApi.
                getPictureForMore(isTangeche, Sdk.getHostInfo().getAppName());
        StandSCallback<PicLabel> loadTemplateCallBack = new StandSCallback<PicLabel>() {
            @Override
            public void onSuccess(PicLabel picLabel) {
                callback.onSuccess(picLabel);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, loadTemplateCallBack);
        } else {
            call.enqueue(loadTemplateCallBack);
        }
    }

    /**
     * 获取在线模板图片
     */
    public static void getOnlineTemplatePics(List<String> carIds
            , List<String> carPics
            , String qrCodeUrl
            , boolean isTangeCarScene
            , final DataCallback<OnlineTemplatePic> callback) {
        if (mMarketClientApi == null) {
            createClient();
        }
        // A fresh Gson is used for each call, and the lists are sent as JSON array text: the ids
        // "101" and "102" arrive as the value ["101","102"] before URL encoding.
        Gson gson = new Gson();

        String carIdsJson = NBSGsonInstrumentation.toJson(gson, carIds);
        String carPicsJson = NBSGsonInstrumentation.toJson(gson, carPics);

        //使用HashMap方式分离多张图的参数
        HashMap<String, String> param = new HashMap<>();
        param.put("carIds", carIdsJson);
        param.put("carPics", carPicsJson);
        // qrCodeUrl is required because Retrofit does not accept null QueryMap values, unlike
        // blurQrCodeUrl in getPicTemplate, which is simply left out when empty.
        param.put("qrCodeUrl", qrCodeUrl);
        param.put("appType", Sdk.getHostInfo().getAppName());
        // Sent as "true" or "false".
        param.put("isTangeche", String.valueOf(isTangeCarScene));

        Call<StandRespS<OnlineTemplatePic>> call = mMarketClientApi.
                getOnlineTemplatePics(param);
        StandSCallback<OnlineTemplatePic> picTemplateStandSCallback = new StandSCallback<OnlineTemplatePic>() {
            @Override
            public void onSuccess(OnlineTemplatePic onlineTemplatePic) {
                callback.onSuccess(onlineTemplatePic);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, picTemplateStandSCallback);
        } else {
            call.enqueue(picTemplateStandSCallback);
        }
    }

    /**
     * 获取多图模板
     */
    public static void getPicTemplate(List<String> carIds
            , String qrCodeUrl
            , String blurQrCodeUrl
            , final DataCallback<PicTemplate> callback) {
        if (mMarketClientApi == null) {
            createClient();
        }
        Gson gson = new Gson();
        String carIdsJson = NBSGsonInstrumentation.toJson(gson, carIds);

        // Unlike getOnlineTemplatePics, this request sends no picture list and no isTangeche flag.
        HashMap<String, String> param = new HashMap<>();
        param.put("carIds", carIdsJson);
        param.put("qrCodeUrl", qrCodeUrl);
        param.put("appType", Sdk.getHostInfo().getAppName());

        // blurQrCodeUrl is optional: null or empty leaves the key out of the request entirely.
        if (!TextUtils.isEmpty(blurQrCodeUrl)) {
            param.put("blurQrCodeUrl", blurQrCodeUrl);
        }

        Call<StandRespS<PicTemplate>> call = mMarketClientApi.
                getDuotuTemplateList(param);
        StandSCallback<PicTemplate> photosStandSCallback = new StandSCallback<PicTemplate>() {
            @Override
            public void onSuccess(PicTemplate picTemplate) {
                callback.onSuccess(picTemplate);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, photosStandSCallback);
        } else {
            call.enqueue(photosStandSCallback);
        }
    }
}
