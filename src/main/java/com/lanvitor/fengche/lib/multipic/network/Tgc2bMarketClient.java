/*
 * Requests label pictures and template pictures and delivers each parsed result to a DataCallback
 * asynchronously. Two lazily built static proxies back it. A Tgc2bMarketApi on the marketing host
 * serves the label-picture requests, and a Tgc2bCarPicApi on the site host serves the two template
 * requests; each proxy is built on the first call that needs it. Every request is enqueued with a
 * StandSCallback that forwards data on success and, on failure, reports the error to
 * MultiPicManager before notifying the caller.
 */
package com.lanvitor.fengche.lib.multipic.network;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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
 * @运营中心API
 */
@Instrumented
@NBSInstrumented
public class Tgc2bMarketClient {

    /**
     * Built from the marketing host on first need and then reused, so later host changes are not
     * picked up.
     */
    private static Tgc2bMarketApi mMarketClientApi = null;
    /**
     * Kept apart from the proxy in Tgc2bCarPicClient, so each class builds its own site-host proxy
     * on first use.
     */
    private static Tgc2bCarPicApi mLokiClientApi = null;

    private static void createLokiClient() {
        if (mLokiClientApi == null) {
            mLokiClientApi = FCNetwork.getFCRetrofit(getSiteHost()).create(Tgc2bCarPicApi.class);
        }
    }

    private static void createMarketingClient() {
        if (mMarketClientApi == null) {
            mMarketClientApi = FCNetwork.getFCRetrofit(getMarketHost()).create(Tgc2bMarketApi.class);
        }
    }

    /**
     * Fetches label pictures for one car by id from the marketing host.
     */
    public static void getCarLabelPics(String carId, final DataCallback<PicLabel> callback) {
        if (mMarketClientApi == null) {
            createMarketingClient();
        }

        Call<StandRespS<PicLabel>> standRespSCall = mMarketClientApi.getCarLabelPic(carId);
        StandSCallback standSCallback = new StandSCallback<PicLabel>() {
            @Override
            public void onSuccess(PicLabel data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                // The caller learns only that the request failed; the ResponseError itself went to
                // MultiPicManager just before.
                callback.onFailure("", null);
            }
        };
        // Any non-null call takes the instrumented enqueue path, since the declared type is
        // already Call.
        if (standRespSCall instanceof Call)
            Retrofit2Instrumentation.enqueue(standRespSCall, standSCallback);
        else
            standRespSCall.enqueue(standSCallback);
    }

    /**
     * Fetches the label pictures used when several cars are shared.
     */
    public static void getMultiCarsLabelPics(boolean hideCarInfo, final DataCallback<PicLabel> callback) {
        if (mMarketClientApi == null) {
            createMarketingClient();
        }

        // hideCarInfo is passed as the isTangeche query parameter of getPictureForMore.
        Call<StandRespS<PicLabel>> standRespSCall = mMarketClientApi.getPictureForMore(hideCarInfo);
        StandSCallback standSCallback = new StandSCallback<PicLabel>() {
            @Override
            public void onSuccess(PicLabel data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (standRespSCall instanceof Call)
            Retrofit2Instrumentation.enqueue(standRespSCall, standSCallback);
        else
            standRespSCall.enqueue(standSCallback);
    }

    /**
     * Sends car ids, car picture URLs, the QR code URL and the app type as one string map to the
     * site-host proxy, then returns before the response arrives.
     */
    public static void getOnlineTemplatePics(List<String> carId, List<String> carPics, String qrCode, boolean isOrg, final DataCallback<OnlineTemplatePic> callback) {
        if (mLokiClientApi == null) {
            createLokiClient();
        }

        HashMap<String, String> map = new HashMap<>();
        // Each list is serialized with a fresh Gson into one JSON array string, so ["c1","c2"]
        // becomes the map value ["c1","c2"] rather than separate entries.
        String carIds = NBSGsonInstrumentation.toJson(new Gson(), carId);
        String toJson = NBSGsonInstrumentation.toJson(new Gson(), carPics);
        String appType = MultiPicSDK.getInstance().getBaseInfoProvider().getAppType();

        map.put("carIds", carIds);
        map.put("carPics", toJson);
        map.put("qrCodeUrl", qrCode);
        map.put("appType", appType);
        // Uses the site-host proxy, not the marketing one, even though this method lives in the
        // marketing client.
        Call<StandRespS<OnlineTemplatePic>> standRespSCall = mLokiClientApi.getOnlineTemplatePics(map);
        StandSCallback standSCallback = new StandSCallback<OnlineTemplatePic>() {
            @Override
            public void onSuccess(OnlineTemplatePic data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        // Braced form of the same instrumented enqueue used by the other requests.
        if (standRespSCall instanceof Call) {
            Retrofit2Instrumentation.enqueue(standRespSCall, standSCallback);
        } else {
            standRespSCall.enqueue(standSCallback);
        }
    }

    /**
     * Requests the template list for the given cars, always with the QR code URL and app type, and
     * optionally with a blurred QR code URL.
     */
    public static void getPicTemplate(List<String> carIds, String qrCodeUrl, String blurQrcodeUrl, final DataCallback<PicTemplate> callback) {
        if (mLokiClientApi == null) {
            createLokiClient();
        }

        // Car ids are serialized the same way as in getOnlineTemplatePics, as one JSON array
        // string.
        String carId = NBSGsonInstrumentation.toJson(new Gson(), carIds);
        String appType = MultiPicSDK.getInstance().getBaseInfoProvider().getAppType();

        HashMap<String, String> map = new HashMap<>();
        map.put("carIds", carId);
        map.put("qrCodeUrl", qrCodeUrl);
        map.put("appType", appType);

        // A null or empty blurred URL leaves the key out entirely, so such a request carries just
        // three entries.
        if (!TextUtils.isEmpty(blurQrcodeUrl)) {
            map.put("blurQrCodeUrl", blurQrcodeUrl);
        }

        // The map goes to getDuotuTemplateList on the site-host proxy; the response is parsed as
        // PicTemplate.
        Call<StandRespS<PicTemplate>> standRespSCall = mLokiClientApi.getDuotuTemplateList(map);
        StandSCallback standSCallback = new StandSCallback<PicTemplate>() {
            @Override
            public void onSuccess(PicTemplate data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                // The failure path matches the other requests: report the error first, then notify
                // the caller without details.
                callback.onFailure("", null);
            }
        };
        if (standRespSCall instanceof Call){
            Retrofit2Instrumentation.enqueue(standRespSCall, standSCallback);
        } else {
            standRespSCall.enqueue(standSCallback);
        }
    }

    // 获取主机地址
    private static String getMarketHost() {
        // Read only when the marketing proxy is first built.
        return MultiPicSDK.getInstance().getHostProvider().getMarketingHost();
    }

    // 获取主机地址
    private  static String getSiteHost() {
        // Read only when the site-host proxy is first built.
        return MultiPicSDK.getInstance().getHostProvider().getSiteHost();
    }
}
