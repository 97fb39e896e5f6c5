/*
 * Fetches the compression parameter list through a lazily built LokiApi and hands the result to a
 * DataCallback asynchronously.
 */
package com.lanvitor.fengche.lib.multipic.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.network.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandCallback;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.multipic.MultiPicSDK;
import com.lanvitor.fengche.lib.multipic.entity.CompressionParamsDTO;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;

import java.util.List;

import retrofit2.Call;

@Instrumented
public class LokiClient {

    /**
     * Created on first use and reused afterwards, so the host is read only once, when the API is
     * built.
     */
    private static LokiApi mLokiClientApi;

    private static void createClient() {
        if (mLokiClientApi == null) {
            mLokiClientApi = FCNetwork.getFCRetrofit(getLokiHost()).create(LokiApi.class);
        }
    }


    /**
     * 获取图片压缩策略
     */
    public static void getCompressStrategy(final DataCallback<List<CompressionParamsDTO>> callback) {
        if (mLokiClientApi == null) {
            createClient();
        }
        // appType is fixed to "dafengche" instead of the host app name that the other clients
        // send.
        Call<StandResp<List<CompressionParamsDTO>>> call = mLokiClientApi.getComressionStrategy("dafengche");

        StandCallback<List<CompressionParamsDTO>> calBack = new StandCallback<List<CompressionParamsDTO>>() {
            @Override
            public void onSuccess(List<CompressionParamsDTO> compressionParamsDTOList) {
                callback.onSuccess(compressionParamsDTOList);
            }

            @Override
            public void onFailed(ResponseError error) {
                // The failure is not passed to MultiPicManager here; the caller gets only an empty
                // message and null.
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
     * Same host getter that CarPicClient and MarketClient call.
     */
    private static String getLokiHost() {
        return MultiPicSDK.getInstance().getHostProvider().getLokiHost();
    }


}
