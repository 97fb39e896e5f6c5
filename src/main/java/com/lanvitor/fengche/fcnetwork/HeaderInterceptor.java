/*
 * Rewrites each outgoing request's headers from three sources in a fixed order: the global
 * defaults, then the caller's compile-time map, then the dynamic token and push ID. Each step uses
 * header(), which replaces any value with the same name, so every source overrides the ones before
 * it and any value the request already had.
 */
package com.lanvitor.fengche.fcnetwork;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private final IHeaderExtra mIHeaderExtra;
    /**
     * The instance made by the most recent install; getToken reads through it.
     */
    private static HeaderInterceptor INSTANCE;

    private HeaderInterceptor(@NonNull IHeaderExtra headerExtra) {
        this.mIHeaderExtra = headerExtra;
    }

    public static HeaderInterceptor install(@NonNull IHeaderExtra headerExtra){
        // Each call replaces the static reference, so getToken follows the most recent
        // IHeaderExtra.
        INSTANCE = new HeaderInterceptor(headerExtra);
        return INSTANCE;
    }

    // 提供对外的获取动态配置信息
    public static String getToken() {
        return INSTANCE == null ? "" : INSTANCE.mIHeaderExtra.getDynamicToken();
    }

    /**
     * @param key 待检测的Key
     * @param sourceMap 待检测的Map
     */
    private void checkDuplicationKeyAndWarning(String key, ArrayMap<String, String> sourceMap) {
        // Warns only when the caller's map marks a debug build and the key also exists in the
        // defaults; the caller's value still replaces the default.
        if (FCNetUtil.isDebug(sourceMap) && FCDefaultHeaderMap.getDefaultHeaderMap().containsKey(key)) {
            Log.w(FCNetwork.TAG, String.format("The register Key %s duplicated by mIHeaderExtra Implementation K=%s : V=%s", key, key, sourceMap.get(key)));
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // 1.CommonParam 的头部输入
        for (String key : FCDefaultHeaderMap.getDefaultHeaderMap().keySet()) {
            builder.header(key, FCNetUtil.getValue(key, FCDefaultHeaderMap.getDefaultHeaderMap()));
        }

        // 2 注册独立的静态Header参数
        ArrayMap<String, String> mequestHeader = mIHeaderExtra.getCompileHeaderExtra();
        for (String key : mequestHeader.keySet()) {
            checkDuplicationKeyAndWarning(key, mequestHeader);
            builder.header(key, FCNetUtil.getValue(key, mequestHeader));
        }

        // 3. 动态输入的Token，有可能无法从外部获取，导致Header输入可能会遗失
        String dynamicToken = mIHeaderExtra.getDynamicToken();
        // A null or empty token adds nothing, so any token header the request already carries
        // stays; otherwise the same value goes out under both TOKEN and TOKEN_2.
        if (!TextUtils.isEmpty(dynamicToken)) {
            builder.header(HeaderKey.DynamicKey.TOKEN, dynamicToken);
            builder.header(HeaderKey.DynamicKey.TOKEN_2, dynamicToken);
        }

        // 4. 动态输入的JpushID,有可能无法从外部获取，导致Header输入可能会遗失
        String jPushID = mIHeaderExtra.getDynamicJPushID();
        if (!TextUtils.isEmpty(jPushID)) {
            builder.header(HeaderKey.DynamicKey.JPUSH_ID, jPushID);
        }

        return chain.proceed(builder.build());
    }
}
