/*
 * Adds headers to each outgoing request from three sources in a fixed order: the shared default
 * map, the compile-time map from MIHeaderExtra, then the current token and push id fetched anew on
 * every request. Request.Builder.header replaces any value already set under the same name, so
 * when keys clash the later source wins. For example, a non-empty token overrides a default header
 * stored under the same name. Until init runs, the static getters return an empty string, and each
 * init call replaces the instance they read.
 */
package com.lanvitor.fengche.fcmnetwork;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的增强拦截器，用于把一些参数添加进Header
 */
public class MHeaderInterceptor implements Interceptor {


    /**
     * Only the latest instance is reachable through the static getters. Interceptors created by
     * earlier init calls keep using their own extra.
     */
    public static MHeaderInterceptor init(@NonNull MIHeaderExtra extra) {
        INSTANCE = new MHeaderInterceptor(extra);
        return INSTANCE;
    }

    public static String getAppType() {
        if (INSTANCE == null) return "";
        else
            return INSTANCE.mIHeaderExtra.getAppType();
    }

    public static String getDynamicToken() {
        if (INSTANCE == null) return "";
        else
            return INSTANCE.mIHeaderExtra.getDynamicToken();
    }

    private static MHeaderInterceptor INSTANCE;


    /*账户信息*/
    private final MIHeaderExtra mIHeaderExtra;

    /**
     * 构造器
     *
     * @param mIHeaderExtra header的提供具体实现
     */
    private MHeaderInterceptor(@NonNull MIHeaderExtra mIHeaderExtra) {
        this.mIHeaderExtra = mIHeaderExtra;
    }

    /**
     * 检查编译时传入的键 是否与 默认的键 重复。重复抛出[Warn]。
     */
    private void checkDuplicationKeyAndWarning(String headerKey, ArrayMap<String, String> compileeader) {
        // This only logs a warning; the compile-time value still overrides the default because
        // intercept writes it afterwards.
        if (MFCNetUtil.isNotEmpty(compileeader)
                && MFCDefaultHeaderMap.getDefaultHeaderMap().containsKey(headerKey)) {
            String warning = String.format("The register Key %s duplicated by mIHeaderExtra Implementation K=%s : V=%s", headerKey, headerKey, compileeader.get(headerKey));
            Log.w(MarketingFCNetwork.TAG, warning);
        }
    }

    //对request做被加工
    //若出现多个相同Key，则后设置的值覆盖先设置的值
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        //1. 拿并加上默认的Header
        Set<String> keys = MFCDefaultHeaderMap.getDefaultHeaderMap().keySet();
        // Default headers are written first so that every later source can override them.
        for (String key : keys) {
            String value = MFCNetUtil.getHeaderValue(key, MFCDefaultHeaderMap.getDefaultHeaderMap());
            builder.header(key, value);
        }

        //2. 拿并加上编译器传入的Header（编译时实现提供），会检查是否和默认的通栏Key重复，重复会Warn Log
        ArrayMap<String, String> compileeader = mIHeaderExtra.getCompileHeaderExtra();
        // getCompileHeaderExtra is called on every request, not cached.
        for (String key : compileeader.keySet()) {
            checkDuplicationKeyAndWarning(key, compileeader);
            builder.header(key, MFCNetUtil.getHeaderValue(key, compileeader));
        }
        // 特殊处理TT，每次都从上层接口拿最新的TT
        String appToken = mIHeaderExtra.getDynamicToken();
        // A null or empty token adds no header, so any default value under those names stays in
        // place. A non-empty token is written under both token keys.
        if (!TextUtils.isEmpty(appToken)) {
            builder.header(MHeaderKey.DynamicKey.TOKEN, appToken);
            builder.header(MHeaderKey.DynamicKey.TOKEN_2, appToken);
        }
        // 每次都从上层接口拿最新的JPushID
        String appJPushId = mIHeaderExtra.getDynamicJPushID();
        if (!TextUtils.isEmpty(appJPushId)) {
            builder.header(MHeaderKey.DynamicKey.JPUSH_ID, appJPushId);
        }
        // The request proceeds with the merged headers; the response is not touched.
        return chain.proceed(builder.build());
    }


}
