/*
 * Holds the key names used for share, poster, order and channel parameters, and converts an
 * extra-data JSON string into a map with Gson.
 */
package com.lanvitor.basic.platform.markting.common;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class ParamsName {

    /**
     * 分享渠道s
     */
    public static final String CHANNELS = "shareChannels";
    /**
     * 实际的分享链接
     */
    public static final String URL = "shareURLString";
    /**
     * 缩略图url
     */
    public static final String THUMB_IMAGE_URL = "thumbURLString";
    /**
     * 图片url
     */
    public static final String IMAGE_URL = "shareImageURLString";
    /**
     * 海报模板ID：String
     */
    public static final String POSTER_TEMPLATE_ID = "posterTemplateId";
    /**
     * 业务场景：String
     */
    public static final String SCENE = "scene";
    /**
     * 归因和业务扩展参数，埋点参数传递：JSON格式的对象
     */
    public static final String EXTRA_DATA = "extraData";
    /**
     * 文案编号：String
     */
    public static String REQ_PARAM_COPY_WRITING_TYPE = "copyWritingType";
    /**
     * 车源
     */
    public static final String CAR_TYPE = "carType";
    /**
     * 签名ID
     */
    public static final String CONTROL = "control";
    /**
     * 归因使用
     */
    public static final String APP_NAME = "appName";
    /**
     * 防屏蔽
     */
    public static final String PREVENT = "prevent";
    /**
     * 归因使用
     */
    public static final String REAL_SHARE_URL = "realShareUrl";

    //车和订单参数
    public static final String CAR_IDS = "carIds";
    public static final String CAR_NUM = "carNum";

    public static final String APP_TYPE = "appType";

    /**
     * Unlike the other constants, this is a ready query-string fragment rather than a key name; it
     * begins with '&', so it is appended after a query parameter already present in the URL.
     */
    public static final String PREVIEW = "&preview=1";
    //小程序卡片
    public static String SHARE_CHANNELS = "operations";
    public static final String DESC = "desc";
    public static final String MESSAGE = "message";
    public static String TITLE = "title";
    //渠道配置
    public static String CHANNEL_CONFIGURE = "channelConfigure";
    public static String DEFAULT_OPERATION = "defaultOperation";
    public static final String ATTR = "attr";

    /**
     * Parses a JSON object string into a map through the instrumented Gson call. With a
     * Map<String, Object> target, Gson turns nested objects into maps, arrays into lists and all
     * numbers into Double, so callers reading numeric values must convert them.
     */
    public Map<String, Object> parseExtraData(String extraData){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type Map<String, Object>, which
        // passing Map.class alone would lose to erasure.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> result = NBSGsonInstrumentation.fromJson(gson,extraData, type);

        return result;
    }
}
