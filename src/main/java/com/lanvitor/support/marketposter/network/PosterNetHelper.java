/*
 * Shared entry point for the two poster requests. The private constructor builds a PosterNetApi
 * from the client for the "cannon" host, and getInstance creates that helper once, on first use.
 * Each request method builds a call and enqueues it with the caller's StandSCallback, so results
 * arrive asynchronously.
 */
package com.lanvitor.support.marketposter.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.support.marketposter.bean.PosterData;

import retrofit2.Call;

@Instrumented
public class PosterNetHelper {

    private final PosterNetApi mApi;
    private static PosterNetHelper mInstance;

    private PosterNetHelper() {
        String host = SCConfig.with().getHostMap().get("cannon");
        mApi = MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host).create(PosterNetApi.class);
    }

    public static PosterNetHelper getInstance() {
        if (mInstance == null) {
            // The lock is taken only while no instance exists; the second null check stops a
            // thread that waited on the lock from building a second helper.
            synchronized (PosterNetHelper.class) {
                if (mInstance == null) {
                    mInstance = new PosterNetHelper();
                }
            }
        }
        return mInstance;
    }

    public void updateShareData(String shareId, int packageId, String appType, StandSCallback<String> callback) {
        Call<StandRespS<String>> call = mApi.updateShareData(shareId, packageId, appType);
        // mApi returns a typed Call, so for any non-null result this test is false and the call
        // goes through Retrofit2Instrumentation.enqueue.
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

    public void getPosterData(String carId, String appType, StandSCallback<PosterData> callback) {
        Call<StandRespS<PosterData>> call = mApi.getPosterData(carId, appType);
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

}
