/*
 * Wraps VideoApi in a lazily built singleton, so callers can request video data without building
 * their own Retrofit client. The request runs asynchronously, and its result arrives through the
 * given StandSCallback.
 */
package com.lanvitor.support.marketvideo.network;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;

public class VideoNetHelper {
    private static VideoNetHelper instance;

    private VideoApi mApi;

    private VideoNetHelper() {
        // The base URL comes from the host map entry under the key "cannon". It is read once, when
        // the singleton is first built.
        String cannonUrl = SCConfig.with().getHostMap().get("cannon");
        mApi = MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(cannonUrl).create(VideoApi.class);
    }

    public static VideoNetHelper getInstance() {
        if (instance == null) {
            synchronized (VideoNetHelper.class) {
                if (instance == null) {
                    instance = new VideoNetHelper();
                }
            }
        }
        return instance;
    }

    public void getVideoData(String carId, String appType, StandSCallback<MarketVideoBean> callback) {
        mApi.getVideoData(carId, appType).enqueue(callback);
    }
}
