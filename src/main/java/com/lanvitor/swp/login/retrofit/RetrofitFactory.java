/*
 * Builds and caches three Retrofit instances, one per server host read from LoginSdk's config: the
 * basic server host, the login host and the yizhihuan base host. Each uses the OkHttpClient from
 * SingleInstanceUtils, adds an RxJava2 call adapter and a StandRespGsonConverterFactory whose Gson
 * turns null String values into empty strings, and is wrapped by Retrofit2Instrumentation when
 * built. Each instance is created on the first call to its getter and reused after that, so its
 * host must be configured before that first call.
 */
package com.lanvitor.swp.login.retrofit;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvitor.android.sdk.network.retrofit.NullStringToEmptyAdapterFactory;
import com.lanvitor.android.sdk.network.retrofit.StandRespGsonConverterFactory;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.swp.login.LoginSdk;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@Instrumented
public class RetrofitFactory {


    //加入NullStringToEmptyAdapterFactory来将所有类型为String的null处理为""
    private static final StandRespGsonConverterFactory GSON_CONVERT_INSTANCE = StandRespGsonConverterFactory.create(
            new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create()
    );
    /**
     * Each cached instance stays null until its getter first runs, and nothing resets it, so a
     * host changed later in the config is not picked up.
     */
    private static Retrofit DEFAULT_INSTANCE;
    private static Retrofit LOGIN_CHECK_INSTANCE;//登录相关网络请求实例
    private static Retrofit YIZHIHUAN_BASE;




    public static OkHttpClient getClient() {
        return SingleInstanceUtils.getOkhttpClientInstance();
    }

    /**
     * 获取默认的Retrofit，请注意，此DEFAULT_INSTANCE只能用于基础环境的网络请求，其他服务请勿使用
     *
     * @return 默认Retrofit
     */
    public static Retrofit getDefault() {
        // Unlike the other two getters, this one builds its own converter from a fresh Gson with
        // the same null-String adapter instead of sharing GSON_CONVERT_INSTANCE.
        if (DEFAULT_INSTANCE == null) {
            //加入NullStringToEmptyAdapterFactory来将所有类型为String的null处理为""
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();

            Retrofit.Builder builder = Retrofit2Instrumentation.client(new Retrofit.Builder(), getClient()).baseUrl(LoginSdk.getConfig().getBasicServerHost());
            DEFAULT_INSTANCE = Retrofit2Instrumentation.build(builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(StandRespGsonConverterFactory.create(gson)));
        }
        return DEFAULT_INSTANCE;
    }


    public static Retrofit getLoginCheckInstance() {
        if (LOGIN_CHECK_INSTANCE == null) {
            Retrofit.Builder builder = Retrofit2Instrumentation.client(new Retrofit.Builder(), getClient()).baseUrl(LoginSdk.getConfig().getLoginHost());
            LOGIN_CHECK_INSTANCE = Retrofit2Instrumentation.build(builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GSON_CONVERT_INSTANCE));
        }

        return LOGIN_CHECK_INSTANCE;
    }

    public static Retrofit getYizhihuanBaseInstance() {
        if (YIZHIHUAN_BASE == null) {

            Retrofit.Builder builder = Retrofit2Instrumentation.client(new Retrofit.Builder(), getClient()).baseUrl(LoginSdk.getConfig().getYizhihuanBaseHost());

            YIZHIHUAN_BASE = Retrofit2Instrumentation.build(builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GSON_CONVERT_INSTANCE));
        }
        return YIZHIHUAN_BASE;
    }
}
