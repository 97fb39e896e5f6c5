/*
 * Adds fixed client headers to outgoing OkHttp requests, and adds the login token too when one is
 * set. buildTokenMap returns the same token pair as a map, for callers that set headers
 * themselves. Both read the token from BaseLibAppParamsProxy.sInit at call time, so a token that
 * is set or cleared after setup applies to the next request.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import android.text.TextUtils;

import com.lanvitor.fengche.lib.base.BaseLibAppParamsProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class AddTokenInterceptor implements Interceptor {

    private static final String TOKEN = "TT";

    private static final String TOKEN_2 = "_security_token";

    private static final String VERSION = "version";

    private static final String STD = "Lanvitor-Std-Response";
    private static final String USER_AGENT = "User-Agent";
    private static final String OS = "os";
    private static final String APPNAME = "appname";

    public static Map<String, String> buildTokenMap(){
        Map<String, String> headers = new HashMap<>();

        // TextUtils.isEmpty is true for both null and "", so either case returns an empty map that
        // callers can merge without checking.
        String token = BaseLibAppParamsProxy.sInit.getToken();

        //token空，不做处理
        if (!TextUtils.isEmpty(token)) {
            headers.put(TOKEN, token);
            headers.put(TOKEN_2, token);
        }

        return headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // header() replaces any value of the same name already on the request, so these values
        // override per-call headers with those names.
        builder.header(VERSION, BaseLibAppParamsProxy.sAppInfo.getVersion());
        builder.header(STD, "1");
        builder.header(USER_AGENT, "Android");
        builder.header(OS, "android");
        builder.header(APPNAME, BaseLibAppParamsProxy.sAppInfo.getAppName());

        String token = BaseLibAppParamsProxy.sInit.getToken();
        //已经登录状态
        if (!TextUtils.isEmpty(token)) {
            builder.header(TOKEN, token);
            builder.header(TOKEN_2, token);
        }

        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
