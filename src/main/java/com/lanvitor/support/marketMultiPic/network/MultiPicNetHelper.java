/*
 * Lazily builds one shared MultiPicNetApi client against the host registered under the "cannon"
 * key, and exposes each endpoint as an asynchronous method. Each public method creates its
 * Retrofit call and hands it, with the caller's StandSCallback, to
 * Retrofit2Instrumentation.enqueue. Results therefore arrive only through the callback, never as
 * return values. Callers must go through getInstance, because the constructor is private.
 */
package com.lanvitor.support.marketMultiPic.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.support.marketMultiPic.bean.MultiCarsInfo;
import com.lanvitor.support.marketMultiPic.bean.OnlineTemplatePic;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.SingleCarInfo;

import java.util.HashMap;

import retrofit2.Call;

@Instrumented
public class MultiPicNetHelper {
    /**
     * Created once in the constructor and reused by every request method.
     */
    private MultiPicNetApi mApi;

    private static MultiPicNetHelper mInstance;


    private MultiPicNetHelper() {
        // The host is read from SCConfig's host map only when the instance is constructed, so
        // later changes to that map do not reach an existing helper.
        String host = SCConfig.with().getHostMap().get("cannon");
        mApi = MarketingFCNetwork.getFCRetrofitClientImp()
                .getFCRetrofitClient(host)
                .create(MultiPicNetApi.class);
    }

    public static MultiPicNetHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating a helper.
        if (mInstance == null) {
            synchronized (MultiPicNetHelper.class) {
                if (mInstance == null) {
                    mInstance = new MultiPicNetHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取图片模版
     * @param params 请求参数
     * @param callback 回调
     */
    public void getTemplateList(HashMap<String, String> params, StandSCallback<PicTemplate> callback) {
        Call<StandRespS<PicTemplate>> call = mApi.getTemplateList(params);
        // For a non-null call the else branch runs, so the request is enqueued through
        // Retrofit2Instrumentation with the same callback.
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }


    /**
     * 获取网络图片模版
     * @param params 请求参数
     * @param callback 回调
     */
    public void getOnlineTemplatePics(HashMap<String, String> params, StandSCallback<OnlineTemplatePic> callback) {
        Call<StandRespS<OnlineTemplatePic>> call = mApi.getOnlineTemplatePics(params);
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

    /**
     * 获取单个车的 分享信息
     * @param carId 车辆id
     * @param appType app类型
     * @param callback 回调
     */
    public void getSingleCarInfo(String carId, String appType, StandSCallback<SingleCarInfo> callback) {
        Call<StandRespS<SingleCarInfo>> call = mApi.getSingleCarShareContent(carId, appType);
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }


    /**
     * 获取多个车的分享信息
     * @param carIds 车辆id
     * @param appType app类型
     * @param callback 回调
     */
    public void getMultiCarsInfo(String carIds, String appType, StandSCallback<MultiCarsInfo> callback) {
        Call<StandRespS<MultiCarsInfo>> call = mApi.getMultiCarsShareContent(carIds, appType);
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }



}
