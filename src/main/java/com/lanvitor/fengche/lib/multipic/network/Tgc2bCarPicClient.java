/*
 * Fetches share content for one car or for several cars from the site host and delivers the parsed
 * result to a DataCallback asynchronously. Both working requests lazily build one shared static
 * API proxy from the SDK's host provider and read the app type from the SDK's base info provider.
 * They then enqueue a Retrofit call whose success passes the data straight through, while failure
 * is first reported to MultiPicManager. The SDK's host and base info providers must be set before
 * the first request.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;
import com.lanvitor.fengche.fcnetwork.res.StandSCallback;
import com.lanvitor.fengche.lib.multipic.MultiPicSDK;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

import java.util.List;

import retrofit2.Call;

/**
 * @船仓API
 */
@Instrumented
public class Tgc2bCarPicClient {

    /**
     * Shared by every request and built only once, so the site host is read only at creation and a
     * later change in the host provider does not reach this proxy.
     */
    private static Tgc2bCarPicApi mCarClientApi = null;

    /**
     * Safe to call repeatedly because an existing proxy is kept as is.
     */
    private static void createClient() {
        if (mCarClientApi == null) {
            mCarClientApi = FCNetwork.getFCRetrofit(getSiteHost()).create(Tgc2bCarPicApi.class);
        }
    }

    /**
     * Returns at once; the single car's share content arrives later through callback on success or
     * failure.
     */
    public static void getCarShareContent(String carId, final DataCallback<CarInfo> callback) {
        if (mCarClientApi == null) {
            createClient();
        }

        String appType = MultiPicSDK.getInstance().getBaseInfoProvider().getAppType();
        // The app type travels with the car id so the server can tailor content to the calling
        // app.
        Call<StandRespS<CarInfo>> carShareContent = mCarClientApi.getCarShareContent(carId, appType);
        StandSCallback standSCallback = new StandSCallback<CarInfo>() {
            @Override
            public void onSuccess(CarInfo carInfo) {
                callback.onSuccess(carInfo);
            }

            @Override
            public void onFailed(ResponseError error) {
                // The ResponseError goes only to MultiPicManager, so the caller's onFailure
                // receives no details of it.
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        // The declared type is Call, so any non-null call goes through
        // Retrofit2Instrumentation.enqueue with the same callback.
        if (carShareContent instanceof Call)
            Retrofit2Instrumentation.enqueue(carShareContent, standSCallback);
        else
            carShareContent.enqueue(standSCallback);
    }

    public static void saveCustomText(String carId, String customText) {
    }

    /**
     * 多车获取分享内容
     */
    public static void getMultiCarsShareContent(List<String> carIds, boolean hideCarInfo, String customText, final DataCallback<MultiCarsInfo> callback) {
        if (mCarClientApi == null) {
            createClient();
        }

        //规定carId以逗号分隔
        StringBuilder carIdStringBuilder = new StringBuilder();
        // Joins ids in list order with commas between and none trailing: ["a","b","c"] gives
        // "a,b,c", one id gives just that id, and an empty list gives an empty string.
        for (int i = 0; i < carIds.size(); i++) {
            carIdStringBuilder.append(carIds.get(i));
            if (i != carIds.size() - 1)
                carIdStringBuilder.append(",");
        }

        String appType = MultiPicSDK.getInstance().getBaseInfoProvider().getAppType();
        // hideCarInfo is sent as an int, 1 for true and 0 for false, together with the joined ids,
        // app type and custom text.
        Call<StandRespS<MultiCarsInfo>> shareContent = mCarClientApi.getMultiCarsShareContent(carIdStringBuilder.toString(), hideCarInfo ? 1 : 0, appType, customText);
        StandSCallback standSCallback = new StandSCallback<MultiCarsInfo>() {
            @Override
            public void onSuccess(MultiCarsInfo data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(ResponseError error) {
                // Same failure handling as the single-car request: report to MultiPicManager, then
                // signal failure without error details.
                MultiPicManager.getInstance().throwResponseError(error);
                callback.onFailure("", null);
            }
        };
        if (shareContent instanceof Call)
            Retrofit2Instrumentation.enqueue(shareContent, standSCallback);
        else
            shareContent.enqueue(standSCallback);
    }

    // 获取主机地址
    private static String getSiteHost() {
        // Read on every call, but only used when a proxy is first built.
        return MultiPicSDK.getInstance().getHostProvider().getSiteHost();
    }
}
