/*
 * Lazily builds and caches three Retrofit clients on the shared OkHttpClient, each with an RxJava
 * call adapter and a Gson converter that maps null strings to empty, pointed at the basic,
 * settings and piebridge hosts from SettingSdk's config. SettingSdk.init and the matching host
 * must be set before first use; each base URL is read only when its client is first built, so
 * later host changes do not reach a cached client.
 */
package com.lanvitor.swp.setting.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvitor.android.sdk.network.retrofit.NullStringToEmptyAdapterFactory;
import com.lanvitor.android.sdk.network.retrofit.StandRespGsonConverterFactory;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.swp.setting.SettingSdk;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitFactory {

    /**
     * Null until first requested; the getters below fill these once and reuse them for the life of
     * the process.
     */
    private static Retrofit defaultRetrofit;
    private static Retrofit settingsRetrofit;

    /**
     * Shared by the settings and piebridge clients; the default client builds its own equivalent
     * converter.
     */
    private static final StandRespGsonConverterFactory converterFactory
            = StandRespGsonConverterFactory.create(new GsonBuilder()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
            .create());
    private static Retrofit settingV2Retrofit;

    public static OkHttpClient getClient() {
        return SingleInstanceUtils.getOkhttpClientInstance();
    }

    public static Retrofit getDefault() {
        // If the host getter throws, nothing is cached and the next call tries again.
        if (defaultRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                    .create();
            defaultRetrofit = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(SettingSdk.getConfig().getBasicServerHost())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(StandRespGsonConverterFactory.create(gson))
                    .build();
        }
        return defaultRetrofit;
    }

    /*
        设置专用的 retrofit
     */
    public static Retrofit getSettingsInstance() {
        if (settingsRetrofit == null) {
            settingsRetrofit = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(SettingSdk.getConfig().getSettingsHost())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(converterFactory)
                    .build();
        }
        return settingsRetrofit;
    }

    public static Retrofit getSettingV2Instance() {
        if (settingV2Retrofit == null) {
            settingV2Retrofit = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(SettingSdk.getConfig().getPiebridgeHost())
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return settingV2Retrofit;
    }
}
