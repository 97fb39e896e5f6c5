/*
 * Builds analytics events and sends each one through the router's "DataEmbedding"/"open" route,
 * using the context kept by ShareSocial. The three-argument bury passes null vals on to the
 * four-argument one. The four-argument bury merges carId, shareUrl and vals into one string map
 * and hands it to the map overload. The map overload puts the event id under "typeId" and the
 * custom data, as a JSON string, under "vals". The constants are event ids for bid, and none of
 * them is read inside this class.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.pureshare.util.GsonSingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * 专门用于埋点的工具类
 *
 */
@Instrumented
@NBSInstrumented
public class BuryManager {

    public static final String SHARE_HAOYOU = "YXGJ_PF_SHARE_WXFRIEND_BTN";
    public static final String SHARE_CIRCLE = "YXGJ_PF_SHARE_WXCOMMUNITY_BTN";
    public static final String SHARE_QQ = "share_channel_QQ";
    public static final String SHARE_QZONE = "share_channel_QQkonjian";
    public static final String SHARE_COPY = "YXGJ_PF_SHARE_COPY_URL_BTN";
    public static final String SHARE_PREVIEW = "share_channel_preview";
    public static final String SHARE_CIRCLE_SUCCESS = "share_channel_circle_success";
    public static final String SHARE_MEITU = "share_channel_meitu";
    public static final String SHARE_MULTI = "share_channel_duotu";

    public static final String DFC_MEITU_SHARE_CIRCLE_SUCCESS = "dfc_meitu_share_circle_success";
    public static final String APP_YX_TGC_HAIBAO = "APP_YX_TGC_HAIBAO";
    public static final String SHARE_DOUYIN_FOLLOWERS_GROUP = "DFC_MKT_WEIDIAN_SHARE_SHARE_TO_DOUYIN_FANS_C";
    public static final String SHARE_WEWORK_THIRDPARTY = "APP_CARPAGE_SHARE_SHARE_WORK_WECHAT_C";

    public static final String BURY_DFC_APP_SHARE_NOMP = "DFC_APP_SHARE_NOMP";
    public static final String BURY_DFC_APP_SHARE = "DFC_APP_SHARE";
    /**
     * 埋点，V1类型，埋点id+自定义参数
     *
     * @param bid  埋点id
     * @param vals 自定义参数
     */
    public static void bury(String bid, Map<String, String> vals) {
        // The map always carries "typeId", even a null one, because this overload does not check
        // bid. Example: bid "X" with vals {a=1} gives typeId=X and vals={"a":"1"}.
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", bid);
        //对data自定义数据进行，添加数据
        if (vals != null && !vals.isEmpty()) {
            String chargeData = GsonSingleton.getGsonInstance().toJson(vals);
            params.put("vals", chargeData);
        }

        RouteIntent intent = RouteIntent.createWithParams("DataEmbedding", "open", params);
        Router.start(ShareSocial.getContext(), intent);
    }

    /**
     * 埋点，V1类型，埋点ID+carId+shareUrl
     *
     * @param bid      埋点id
     * @param carId    车辆ID
     * @param shareUrl 分享的网址
     */
    public static void bury(String bid, String carId, String shareUrl) {
        bury(bid, carId, shareUrl, null);
    }

    /**
     * 埋点，V1类型，埋点ID+carId+shareUrl+vals
     *
     * @param bid      埋点id
     * @param carId    车辆Id
     * @param shareUrl 分享的网址
     * @param vals     自定义参数
     */
    public static void bury(String bid, String carId, String shareUrl, Map<String, String> vals) {
        // A null or empty bid drops the event without any call to the router.
        if (TextUtils.isEmpty(bid)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(carId) && TextUtils.isEmpty(shareUrl)) {
            // With neither carId nor shareUrl this sends a single event with the id and the vals.
            bury(bid, vals);
            return;
        } else {
            if (!TextUtils.isEmpty(carId)) {
                map.put("carId", carId);
            }
            if (!TextUtils.isEmpty(shareUrl)) {
                map.put("shareUrl", shareUrl);
            }
        }
        // vals is merged after carId and shareUrl, so its keys win. Example: carId "7" with vals
        // {carId=9} sends carId=9.
        if (vals != null) {
            map.putAll(vals);
        }
        bury(bid, map);
    }
}
