/*
 * Static asynchronous helpers that wrap CarPicApi and report through a DataCallback. Each public
 * method builds the shared API lazily, issues its request and enqueues it. The request uses the
 * host app name as appType, except in getTipConfigInfo, where the caller passes it. On failure,
 * the ResponseError first goes to MultiPicManager's throwResponseError, and the caller's onFailure
 * then receives only an empty message and null. Results arrive later through callbacks; no method
 * returns data.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.fengche.lib.multipic.MultiPicSDK;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.TipConfigInfo;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

import java.util.List;

import retrofit2.Call;

/**
 * <p>
 * Description： 车源信息
 * </p>
 */
@Instrumented
public class CarPicClient {

    /**
     * Built once by createClient and reused by every method, so the host read at that moment stays
     * in effect afterwards.
     */
    private static CarPicApi mCarClientApi;

    /**
     * Reads the host from the SDK's host provider. It must run before any request, which each
     * public method ensures by checking the field first.
     */
    private static void createClient() {
        if (mCarClientApi == null) {
            mCarClientApi = FCNetwork.getFCRetrofit(getSiteHost()).create(CarPicApi.class);
        }
    }

    /**
     * 根据car_id获取卖家中心车源信息
     * 异步
     */
    public static void getCarShareContent(String carId, final DataCallback
            <CarInfo> callback) {
        if (mCarClientApi == null) {
            createClient();
        }
        // Asks for one car's share content, using the host app name as appType rather than a
        // parameter.
        Call<StandRespS<CarInfo>> call = mCarClientApi.getCarShareContent(carId, Sdk.getHostInfo().getAppName());

        StandSCallback<CarInfo> calBack = new StandSCallback<CarInfo>() {
            @Override
            public void onSuccess(CarInfo carInfo) {
                callback.onSuccess(carInfo);
            }

            @Override
            public void onFailed(ResponseError error) {
                // The error is reported centrally before the caller is told, and the caller's
                // onFailure gets an empty message and null instead of the error.
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, calBack);
        } else {
            call.enqueue(calBack);
        }
    }

    public static void getMultiCarsShareContent(final List<String> carIds, boolean isTangeche,
                                                final DataCallback<MultiCarsInfo> callback) {
        if (mCarClientApi == null) {
            createClient();
        }

        // Joins the ids with commas and no trailing separator: ["101","102","103"] becomes
        // "101,102,103", and an empty list sends an empty string.
        StringBuilder carsId = new StringBuilder();
        for (int i = 0; i < carIds.size(); i++) {
            carsId.append(carIds.get(i));
            if (i != carIds.size() - 1) {
                carsId.append(",");
            }
        }
        // isTangeche is sent as 1 for true and 0 for false.
        Call<StandRespS<MultiCarsInfo>> call = mCarClientApi.getMultiCarsShareContent(carsId.toString(),
                isTangeche ? 1 : 0, Sdk.getHostInfo().getAppName());
        StandSCallback<MultiCarsInfo> calBack = new StandSCallback<MultiCarsInfo>() {
            @Override
            public void onSuccess(MultiCarsInfo multiCarsInfo) {
                callback.onSuccess(multiCarsInfo);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, calBack);
        } else {
            call.enqueue(calBack);
        }
    }

    /**
     * Same provider call that LokiClient and MarketClient use, so all three clients target one
     * host.
     */
    private static String getSiteHost() {
        return MultiPicSDK.getInstance().getHostProvider().getLokiHost();
    }

    /**
     * 获取多图引导配置信息
     */
    public static void getTipConfigInfo(String appType, final DataCallback<TipConfigInfo> callback) {
        if (mCarClientApi == null) {
            createClient();
        }
        // Unlike the other requests, appType comes from the caller instead of the host app name.
        Call<StandRespS<TipConfigInfo>> call = mCarClientApi.getTipConfig(appType);
        StandSCallback<TipConfigInfo> ttp = new StandSCallback<TipConfigInfo>() {
            @Override
            public void onSuccess(TipConfigInfo tipConfigInfo) {
                callback.onSuccess(tipConfigInfo);
            }

            @Override
            public void onFailed(ResponseError error) {
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, ttp);
        } else {
            call.enqueue(ttp);
        }


    }

    /**
     * Fire-and-forget save: both callbacks are empty, so success or failure is never reported and
     * no error reaches MultiPicManager.
     */
    public static void saveCustomText(String carId, String content) {
        if (mCarClientApi == null) {
            createClient();
        }
        Call<StandRespS<String>> call = mCarClientApi.saveCustomContent(carId, content);
        StandSCallback<String> stringStandSCallback = new StandSCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(ResponseError error) {

            }
        };

        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, stringStandSCallback);
        } else {
            call.enqueue(stringStandSCallback);
        }

    }
}
