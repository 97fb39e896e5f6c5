/*
 * Static wrappers around the content API. Each method lazily creates the shared API proxy, builds
 * a call and enqueues it with a callback that turns the network layer's success and failure into
 * DataCallback calls. Results arrive through the callback rather than as return values. Every
 * failure carries the same fixed message plus the ResponseError.
 */
package com.lanvitor.basic.platform.marketing.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.SpecialCarData;
import com.lanvitor.basic.platform.marketing.network.api.CannonAPI;
import com.lanvitor.basic.platform.markting.common.DataCallback;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;

import retrofit2.Call;

@Instrumented
public class CannonClient {

    /**
     * Created from the cannon host on the first request and reused afterwards, so the host read at
     * that moment is kept for later calls.
     */
    private static CannonAPI mCannonApi;

    private static void createClient() {
        if (mCannonApi == null) {
            mCannonApi = RetrofitFactory.getCannonInstance().create(CannonAPI.class);
        }
    }


    public static void geSpecialCarCopyWritingList(String scene, String carId, String shareType, final DataCallback<SpecialCarData> dataCallback) {
        createClient();
        // Uses the thematicShare endpoint, whose result type is SpecialCarData rather than
        // CopyWritingData.
        Call<StandRespS<SpecialCarData>> copyWritingList = mCannonApi.thematicShare(scene, carId, shareType);
        StandSCallback<SpecialCarData> standSCallback = new StandSCallback<SpecialCarData>() {
            @Override
            public void onSuccess(SpecialCarData copyWritingData) {
                dataCallback.onSuccess(copyWritingData);
            }

            @Override
            public void onFailed(ResponseError resError) {
                // The message is the same for all three requests, so callers can tell failures
                // apart only through resError.
                dataCallback.onFailure("请求失败", resError);
            }
        };
        // instanceof holds for any non-null Call, so the instrumentation helper's enqueue is the
        // path taken.
        if (copyWritingList instanceof Call) {
            Retrofit2Instrumentation.enqueue(copyWritingList, standSCallback);
        } else {
            copyWritingList.enqueue(standSCallback);
        }
    }


    /**
     * 获取文案
     */
    public static void getCopyWritingList(String scene, String carId, String shareType, String lang, final DataCallback<CopyWritingData> dataCallback) {
        createClient();
        Call<StandRespS<CopyWritingData>> copyWritingList = mCannonApi.getCopyWritingList(scene, carId, shareType, lang);
        StandSCallback<CopyWritingData> standSCallback = new StandSCallback<CopyWritingData>() {
            @Override
            public void onSuccess(CopyWritingData copyWritingData) {
                dataCallback.onSuccess(copyWritingData);
            }

            @Override
            public void onFailed(ResponseError resError) {
                dataCallback.onFailure("请求失败", resError);
            }
        };
        if (copyWritingList instanceof Call) {
            Retrofit2Instrumentation.enqueue(copyWritingList, standSCallback);
        } else {
            copyWritingList.enqueue(standSCallback);
        }
    }

    /**
     * 自定义文案保存接口
     */
    public static void saveCustomizeContent(String caseId, String title, String text, final DataCallback<String> dataCallback) {

        createClient();
        // caseId, title and text are passed straight to the API without checks, and the String
        // result is forwarded unchanged.
        Call<StandRespS<String>> call = mCannonApi.saveCustomizeContent(caseId, title, text);
        StandSCallback<String> standSCallback = new StandSCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dataCallback.onSuccess(result);
            }

            @Override
            public void onFailed(ResponseError resError) {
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
