/*
 * Fetches a feature status from the da-vinci host. The static API proxy is created on first use
 * and reused, and the request forwards its parsed body or its error to the DataCallback.
 */
package com.lanvitor.basic.platform.marketing.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.basic.platform.marketing.network.api.DaVinCiAPI;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;

import retrofit2.Call;

@Instrumented
public class DaVinCiClient {
    /**
     * Kept apart from CannonClient's proxy because it is built from a different host entry.
     */
    private static DaVinCiAPI daVinCiAPI;

    private static void createClient() {
        if (daVinCiAPI == null) {
            daVinCiAPI = RetrofitFactory.getDaVinCiInstance().create(DaVinCiAPI.class);
        }
    }


    /**
     * 抖音功能状态
     */
    public static void dyStatus( final DataCallback<DouYinStatusBean> dataCallback) {

        createClient();
        Call<StandRespS<DouYinStatusBean>> call = daVinCiAPI.dyStatus();
        StandSCallback<DouYinStatusBean> standSCallback = new StandSCallback<DouYinStatusBean>() {
            @Override
            public void onSuccess(DouYinStatusBean result) {
                dataCallback.onSuccess(result);
            }

            @Override
            public void onFailed(ResponseError resError) {
                // Every failure gets the same fixed message; the details are only in resError.
                dataCallback.onFailure("请求失败", resError);
            }
        };
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, standSCallback);
        } else {
            call.enqueue(standSCallback);
        }
    }
}
