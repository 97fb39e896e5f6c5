/*
 * A lazily created singleton that builds a Retrofit client for LinkNetApi and gives callback-style
 * wrappers over its calls. getCarShareInfo chooses the single-car or multi-car endpoint from the
 * list size. Each method sends its Call through Retrofit2Instrumentation.enqueue, so the
 * StandSCallback receives the response asynchronously.
 */
package com.lanvitor.marketing.share.link.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.ContentChangeBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;

import java.util.List;

import retrofit2.Call;

@Instrumented
@NBSInstrumented
public class LinkNetHelper {
    /**
     * Built once in the constructor. Callers can also use it to make calls directly, without these
     * wrappers.
     */
    public LinkNetApi api;
    private static LinkNetHelper mInstance;
    private LinkNetHelper(){
        // The base host is the cannon entry of the SCConfig host map, read only once when the
        // singleton is built. It must be set before the first getInstance call; later changes
        // don't reach this client.
        String cannon = SCConfig.with().getHostMap().get("cannon");

        api = MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(cannon).create(LinkNetApi.class);

    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building a client.
     */
    public static LinkNetHelper getInstance(){
        if(mInstance == null){
            synchronized (LinkNetHelper.class) {
                if (mInstance == null) {
                    mInstance = new LinkNetHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null list throws NullPointerException at size(). An empty list goes to the multi-car
     * branch and is sent as "[]".
     */
    public void getCarShareInfo(List<String> stockCarIds,String appType,StandSCallback<SingleCarShareBean> callback){

        // Only exactly one id uses the GET single-car endpoint. For example, ["c1"] calls
        // getSingleCarShareInfo("c1", appType).
        if(stockCarIds.size() == 1){
            Call<StandRespS<SingleCarShareBean>> carShareInfoCall = api.getSingleCarShareInfo(stockCarIds.get(0),appType);
            if (!(carShareInfoCall instanceof Call)) {
                carShareInfoCall.enqueue(callback);
            } else {
                // A non-null Call always lands in this branch, so requests are queued through the
                // Welvilio instrumentation wrapper.
                Retrofit2Instrumentation.enqueue(carShareInfoCall, callback);
            }
        }else {
            // Gson serialises the ids as a JSON array string, so ["c1","c2"] becomes ["c1","c2"]
            // in the carIds form field.
            String json = NBSGsonInstrumentation.toJson(new Gson(), stockCarIds);
            Call<StandRespS<SingleCarShareBean>> carShareInfoCall = api.getMultiCarShareInfo(json,appType);
            if (!(carShareInfoCall instanceof Call)) {
                carShareInfoCall.enqueue(callback);
            } else {
                Retrofit2Instrumentation.enqueue(carShareInfoCall, callback);
            }
        }
    }

    /**
     * Passes all four values through unchanged. The first argument is sent as scene, not as a car
     * id.
     */
    public void getShareChange(final String carId, final String caps, final String saleType, String appType, StandSCallback<ContentChangeBean> callback){

        Call<StandRespS<ContentChangeBean>> call = api.getShareChange(carId, caps, saleType, appType);
        if (!(call instanceof Call)) {
            call.enqueue(callback);
        } else {
            Retrofit2Instrumentation.enqueue(call, callback);
        }
    }

    /**
     * Increments the template's use count on the server. The String result arrives through
     * standSCallback.
     */
    public void updateShareData(String templateId, String appType, StandSCallback<String> standSCallback) {
        Call<StandRespS<String>> call = api.updateShareData(templateId, appType);
        if (!(call instanceof Call)) {
            call.enqueue(standSCallback);
        } else {
            Retrofit2Instrumentation.enqueue(call, standSCallback);
        }
    }
}
