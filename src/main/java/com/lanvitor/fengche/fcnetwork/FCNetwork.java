/*
 * One FCNetwork instance owns an OkHttpClient built from a shared static builder, plus four
 * per-host Retrofit caches, and exposes them through three interfaces. fcNetworkConfig installs
 * HeaderInterceptor (and, in debug, a log interceptor); until it runs, the client adds no headers.
 * Any change to the builder rebuilds the client and empties all Retrofit caches, because each
 * cached Retrofit keeps the client it was built with. The getFCRetrofitClient overloads create
 * Retrofit objects lazily under the FCNetwork.class lock, one per host per overload, using the
 * default Gson converter unless a converter factory is given.
 */
package com.lanvitor.fengche.fcnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.network.retrofit.NullStringToEmptyAdapterFactory;
import com.lanvitor.fengche.fcnetwork.gson.StandRespGsonConverterFactory;
import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

@Instrumented
@NBSInstrumented
public class FCNetwork implements IFCOkHttpClient, IFCNetworkConfig, IFCRetrofitClient {

    /**
     * Log tag, also used by HeaderInterceptor for its duplicate-key warning.
     */
    public static final String TAG = "FCNetwork";

    /**
     * Converter for the overloads that take no Converter.Factory: Gson with
     * NullStringToEmptyAdapterFactory, wrapped by StandRespGsonConverterFactory, built once and
     * shared by all those Retrofit instances.
     */
    private static final StandRespGsonConverterFactory DEFAULT_GSON_CONVERT_INSTANCE = StandRespGsonConverterFactory.create(
            new GsonBuilder()
                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                    .create());

    /**
     * Only INSTANCE is ever created; callers reach it through the static accessors.
     */
    private FCNetwork() { }

    /*===== Retrofit 实例池 ===*/

    private static ArrayMap<String, Retrofit> retrofitPools = new ArrayMap<>();
    /**
     * Together with retrofitPools there is one cache per getFCRetrofitClient overload, all keyed
     * by hostUrl; ArrayMap is not thread-safe, so every access to these maps is inside
     * synchronized (FCNetwork.class).
     */
    private static ArrayMap<String, Retrofit> retrofitPoolsWithAdapter = new ArrayMap<>();
    private static ArrayMap<String, Retrofit> retrofitPoolsWithConverter = new ArrayMap<>();
    private static ArrayMap<String, Retrofit> retrofitPoolsWithConverterWithAdapter = new ArrayMap<>();

    /*===== OkHttp 配置 ===*/

    private final static OkHttpClient.Builder OK_HTTP_CLIENT_BUILDER = new OkHttpClient.Builder();

    /**
     * @param headerExtra 调用者提供了的Header信息和Token获取的实现
     */
    private static void fcNetworkHeaderConfig(@NonNull IHeaderExtra headerExtra) {
        // Clears all application interceptors, including any added earlier by addExtraInterceptor,
        // so a repeated configuration puts the new HeaderInterceptor first; network interceptors
        // are not cleared here.
        OK_HTTP_CLIENT_BUILDER.interceptors().clear();
        OK_HTTP_CLIENT_BUILDER.addInterceptor(HeaderInterceptor.install(headerExtra));
        // Debug mode is read from the caller's compile-time header map via FCNetUtil.isDebug; only
        // then is NetworkLogInterceptor added as a network interceptor.
        if (FCNetUtil.isDebug(headerExtra.getCompileHeaderExtra())) {
            OK_HTTP_CLIENT_BUILDER.addNetworkInterceptor(new NetworkLogInterceptor());
        }
        // The client and the Retrofit caches are rebuilt at once, so later requests go through the
        // new interceptors.
        resetClientInstanceForBuilder();
    }

    /*
     * return a custom OkHttpClient Instance
     */
    private static volatile OkHttpClient OKHTTP_CLIENT_INSTANCE = null;

    @Override
    public OkHttpClient getOkHttpClientInstance() {
        // Double-checked locking: the volatile field publishes a fully built client to other
        // threads, and the second null check inside the lock stops two threads from both building
        // one.
        if(OKHTTP_CLIENT_INSTANCE == null){
            synchronized (FCNetwork.class){
                if(OKHTTP_CLIENT_INSTANCE == null){
                    // These timeout setters change the shared builder itself and return it, so the
                    // 60-second connect, read and write timeouts stay set for every later rebuild.
                    OkHttpClient.Builder builder = OK_HTTP_CLIENT_BUILDER.connectTimeout(60,
                            TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS);
                    // builder is a non-null OkHttpClient.Builder, so the first branch runs and
                    // NBSOkHttp3Instrumentation.builderInit produces the client.
                    OKHTTP_CLIENT_INSTANCE = builder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit(builder) : builder instanceof OkHttpClient.Builder ? OkHttp3Instrumentation.builderInit(builder) : builder.build();
                }
            }
        }
        return OKHTTP_CLIENT_INSTANCE;
    }

    /*===== 便捷快速方法入口 ===*/

    public static IFCOkHttpClient getFCOkHttpClientImp(){
        // Returns the same singleton as getFCNetworkConfig and getFCRetrofitClientImp, each
        // through a different interface.
        return INSTANCE;
    }

    @Deprecated
    public static OkHttpClient getOkhttpClientInstance(){
        return getFCOkHttpClientImp().getOkHttpClientInstance();
    }

    public static IFCNetworkConfig getFCNetworkConfig(){
        return INSTANCE;
    }

    /**
     * Static initializers run in source order, so this is created after the converter, pools and
     * builder above; the empty constructor reads none of them.
     */
    private final static FCNetwork INSTANCE = new FCNetwork();

    public static IFCRetrofitClient getFCRetrofitClientImp(){
        return INSTANCE;
    }

    /*===== Impl Methods ===*/

    @Override
    public void registerExtHeader(@NonNull HeaderMap headerMap) {
        // The HeaderMap is passed where registerHeaders takes an ArrayMap, and its pairs merge
        // into the global defaults; the client is not rebuilt, because HeaderInterceptor reads the
        // defaults on each request.
        FCDefaultHeaderMap.registerHeaders(headerMap);
    }

    @Override
    public void addExtraInterceptor(List<Interceptor> interceptors) {
        if(interceptors != null && !interceptors.isEmpty()){
            for (Interceptor interceptor : interceptors) {
                // contains compares with equals, so an interceptor already on the builder, for
                // example one passed twice, is not added again.
                if (!OK_HTTP_CLIENT_BUILDER.interceptors().contains(interceptor)) {
                    OK_HTTP_CLIENT_BUILDER.addInterceptor(interceptor);
                }
            }
            // The client is rebuilt whenever the list is non-empty, even if every entry was
            // already present; a null or empty list changes nothing.
            resetClientInstanceForBuilder();
        }
    }

    /**
     * 每当 OkHTTPClient 的Builder中的配置信息有变化时,需要重置当前的OkHttpClient
     */
    private static void resetClientInstanceForBuilder() {
        // 1. 重置OkHttpClient
        INSTANCE.resetFcOkHttpClient();
        // 2. 清理掉HttpClient持有对象Retrofit持有旧的HttpClient
        INSTANCE.clearAllOldRetrofitInstance();
    }

    @Override
    public void resetFcOkHttpClient() {
        // Drops the cached client and builds a new one at once from the builder's current
        // settings; the Retrofit caches are cleared separately by resetClientInstanceForBuilder.
        OKHTTP_CLIENT_INSTANCE = null;
        getOkHttpClientInstance();
    }

    @Override
    public void clearAllOldRetrofitInstance() {
        synchronized (FCNetwork.class) {
            // Only the caches are emptied; Retrofit objects that callers still hold keep using the
            // client they were built with.
            retrofitPools.clear();
            retrofitPoolsWithAdapter.clear();
            retrofitPoolsWithConverter.clear();
            retrofitPoolsWithConverterWithAdapter.clear();
        }
    }

    @Override
    public void clearOldRetrofitInstance(@NonNull String hostUrl) {
        synchronized (FCNetwork.class) {
            // Removes this host from all four caches, so the next call to any overload builds a
            // new instance with the current client.
            retrofitPools.remove(hostUrl);
            retrofitPoolsWithAdapter.remove(hostUrl);
            retrofitPoolsWithConverter.remove(hostUrl);
            retrofitPoolsWithConverterWithAdapter.remove(hostUrl);
        }
    }

    @Override
    public String getToken(){
        // Reads through the last installed HeaderInterceptor; returns an empty string if
        // fcNetworkConfig has not run.
        return HeaderInterceptor.getToken();
    }

    @Override
    public void fcNetworkConfig(@NonNull IHeaderExtra headerExtra, List<Interceptor> interceptors) {
        // Order matters: the header config clears the interceptor list, so extra interceptors must
        // be added afterwards to survive, and they then run after HeaderInterceptor; with a
        // non-empty list the client is rebuilt twice.
        fcNetworkHeaderConfig(headerExtra);
        addExtraInterceptor(interceptors);
    }

    @Deprecated
    @NonNull
    public static Retrofit getFCRetrofit(@NonNull String hostUrl){
        // These deprecated static forms only forward to the singleton's matching overload.
        return getFCRetrofitClientImp().getFCRetrofitClient(hostUrl);
    }

    @Deprecated
    @NonNull
    public static Retrofit getFCRetrofit(@NonNull String hostUrl, Converter.Factory converterFactory){
        return getFCRetrofitClientImp().getFCRetrofitClient(hostUrl, converterFactory);
    }

    @Deprecated
    @NonNull
    public static Retrofit getFCRetrofit(@NonNull String hostUrl, CallAdapter.Factory callAdapterFactory){
        return getFCRetrofitClientImp().getFCRetrofitClient(hostUrl, callAdapterFactory);
    }

    @Deprecated
    @NonNull
    public static Retrofit getFCRetrofit(@NonNull String hostUrl, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory){
        return getFCRetrofitClientImp().getFCRetrofitClient(hostUrl, converterFactory, callAdapterFactory);
    }

    @Override
    @NonNull
    public Retrofit getFCRetrofitClient(@NonNull String hostUrl) {
        // TextUtils.isEmpty is also true for null, so both null and "" throw here.
        if(TextUtils.isEmpty(hostUrl)){
            throw new IllegalArgumentException("hostUrl can not be empty string");
        }
        // Looked up under the class lock, as the pools are not thread-safe, so each host gets
        // only one instance.
        Retrofit retrofit;
        synchronized (FCNetwork.class) {
            retrofit = retrofitPools.get(hostUrl);
            if(retrofit == null){
                // If no plain instance is cached, one already built for this host by the
                // CallAdapter.Factory overload is reused and also stored in retrofitPools, so it
                // carries that overload's call adapter.
                retrofit = retrofitPoolsWithAdapter.get(hostUrl);
                if (retrofit == null) {
                    // getOkhttpClientInstance takes the FCNetwork.class lock again while it is
                    // already held, which works because Java monitors are reentrant; baseUrl is
                    // non-null, so Retrofit2Instrumentation.client and then
                    // Retrofit2Instrumentation.build are the branches taken.
                    Retrofit.Builder baseUrl = new retrofit2.Retrofit.Builder().baseUrl(hostUrl);
                    Retrofit.Builder builder = (baseUrl instanceof Retrofit.Builder ? Retrofit2Instrumentation.client(baseUrl, getOkhttpClientInstance()) : baseUrl.client(getOkhttpClientInstance()))
                            .addConverterFactory(DEFAULT_GSON_CONVERT_INSTANCE);
                    retrofit = builder instanceof Retrofit.Builder ? Retrofit2Instrumentation.build(builder) : builder.build();
                }
                retrofitPools.put(hostUrl, retrofit);
            }
        }
        return retrofit;
    }

    @Override
    @NonNull
    public Retrofit getFCRetrofitClient(@NonNull String hostUrl, Converter.Factory converterFactory) {
        if(TextUtils.isEmpty(hostUrl)){
            throw new IllegalArgumentException("hostUrl can not be empty string");
        }
        Retrofit retrofit;
        synchronized (FCNetwork.class) {
            // The cache is keyed by host only, so a later call for the same host with a different
            // converterFactory gets the instance built with the first one.
            retrofit = retrofitPoolsWithConverter.get(hostUrl);
            if(retrofit == null){
                Retrofit.Builder baseUrl = new Retrofit.Builder().baseUrl(hostUrl);
                Retrofit.Builder builder = (baseUrl instanceof Retrofit.Builder ? Retrofit2Instrumentation.client(baseUrl, getOkhttpClientInstance()) : baseUrl.client(getOkhttpClientInstance()))
                        .addConverterFactory(converterFactory);
                retrofit = builder instanceof Retrofit.Builder ? Retrofit2Instrumentation.build(builder) : builder.build();
                retrofitPoolsWithConverter.put(hostUrl,retrofit);
            }
        }
        return retrofit;
    }

    @Override
    @NonNull
    public Retrofit getFCRetrofitClient(@NonNull String hostUrl, CallAdapter.Factory callAdapterFactory) {
        if(TextUtils.isEmpty(hostUrl)){
            throw new IllegalArgumentException("hostUrl can not be empty string");
        }
        Retrofit retrofit;
        synchronized (FCNetwork.class) {
            // The same per-host rule applies: the callAdapterFactory of the first call for a host
            // wins, and instances stored here may also be returned by the single-argument
            // overload.
            retrofit = retrofitPoolsWithAdapter.get(hostUrl);
            if(retrofit == null){
                Retrofit.Builder baseUrl = new Retrofit.Builder().baseUrl(hostUrl);
                Retrofit.Builder builder = (baseUrl instanceof Retrofit.Builder ? Retrofit2Instrumentation.client(baseUrl, getOkhttpClientInstance()) : baseUrl.client(getOkhttpClientInstance()))
                        .addConverterFactory(DEFAULT_GSON_CONVERT_INSTANCE).addCallAdapterFactory(callAdapterFactory);
                retrofit = builder instanceof Retrofit.Builder ? Retrofit2Instrumentation.build(builder) : builder.build();
                retrofitPoolsWithAdapter.put(hostUrl, retrofit);
            }
        }
        return retrofit;
    }

    @Override
    @NonNull
    public Retrofit getFCRetrofitClient(@NonNull String hostUrl, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory) {
        if(TextUtils.isEmpty(hostUrl)){
            throw new IllegalArgumentException("hostUrl can not be empty string");
        }
        Retrofit retrofit;
        synchronized (FCNetwork.class) {
            // The key is the host alone, so once an instance exists, the factories passed on later
            // calls for that host have no effect.
            retrofit = retrofitPoolsWithConverterWithAdapter.get(hostUrl);
            if(retrofit == null){
                Retrofit.Builder baseUrl = new Retrofit.Builder().baseUrl(hostUrl);
                Retrofit.Builder builder = (baseUrl instanceof Retrofit.Builder ? Retrofit2Instrumentation.client(baseUrl, getOkhttpClientInstance()) : baseUrl.client(getOkhttpClientInstance()))
                        .addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory);
                retrofit = builder instanceof Retrofit.Builder ? Retrofit2Instrumentation.build(builder) : builder.build();
                retrofitPoolsWithConverterWithAdapter.put(hostUrl, retrofit);
            }
        }
        return retrofit;
    }
}
