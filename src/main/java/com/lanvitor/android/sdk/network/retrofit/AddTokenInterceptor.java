/*
 * OkHttp interceptor that stamps each outgoing request with a version, a fixed response-format
 * flag, a fixed User-Agent and the app name. When a token is available it adds that token under
 * two header names. All values are read from NetworkSDK when the request runs.
 */
package com.lanvitor.android.sdk.network.retrofit;

import android.text.TextUtils;

import com.lanvitor.android.sdk.network.NetworkSDK;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 默认添加token等一系列的request
 */
public class AddTokenInterceptor implements Interceptor {

    private static final String USER_AGENT = "User-Agent";
    private static final String APPNAME = "appname";

    private static final String TOKEN = "TT";
    private static final String TOKEN_2 = "_security_token";


    private static final String VERSION = "version";

    private static final String STD = "Lanvitor-Std-Response";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // header() replaces any existing value, so these override headers the caller set.
        // getNetworkInterface throws if NetworkSDK.setup never ran.
        requestBuilder.header(VERSION, NetworkSDK.getNetworkInterface().getVersion());
        requestBuilder.header(STD, "1");
        requestBuilder.header(USER_AGENT, "Android");
        requestBuilder.header(APPNAME, NetworkSDK.getNetworkInterface().getAppName());

        String token = NetworkSDK.getNetworkInterface().getToken();

        // A null or empty token skips both token headers.
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.header(TOKEN, token);
            requestBuilder.header(TOKEN_2, token);
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
