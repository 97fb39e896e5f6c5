/*
 * Holds one shared setup of the marketing network layer: a static OkHttpClient.Builder gathers
 * header, debug log, trace and caller-supplied interceptors, and a lazily built OkHttpClient
 * singleton is made from it with 60-second timeouts. Retrofit instances built on that client are
 * cached per host URL in three pools (plain, with a call adapter, and with extra Gson type
 * adapters), all read and written under the class lock. Each configuration call that changes the
 * builder or the client rebuilds the client and clears the pools, so later Retrofit lookups pick
 * up the new setup. The three static getters hand out the same instance under its three
 * interfaces.
 */
package com.lanvitor.fengche.fcmnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.network.retrofit.NullStringToEmptyAdapterFactory;
import com.lanvitor.fengche.fcmnetwork.adapter.retrofit.StandRespGsonConverterFactory;
import com.lanvitor.fengche.fcmnetwork.param.MHeaderMap;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 营销模块网络中心
 */
@Instrumented
@NBSInstrumented
public class MarketingFCNetwork implements MIFCOkHttpClient, MIFCNetworkConfig, MIFCRetrofitClient {

    // OkHttpClient构建器
    private final static OkHttpClient.Builder OK_HTTP_CLIENT_BUILDER = new OkHttpClient.Builder();

    //okhttp3单例对象
    private volatile static OkHttpClient OKHTTP_CLIENT_INSTANCE = null;

    public static final String TAG = "MarketingFCNetwork";

    // 静态实现接口，不主动释放
    private static MarketingFCNetwork INSTANCE = new MarketingFCNetwork();

    /**
     * Set by configServerTracePlugin; while it is null, createConverterFactory leaves the
     * converter's message setting untouched.
     */
    private MITraceServiceAction mITraceServiceAction;

    /**
     * Retrofit instances keyed by host URL, filled by the single-argument getFCRetrofitClient; an
     * entry may be the very instance taken from the adapter pool.
     */
    private final ArrayMap<String, Retrofit> retrofitPools = new ArrayMap<>();

    /**
     * 额外的回调适配器
     */
    private final ArrayMap<String, Retrofit> retrofitPoolsWithAdapter = new ArrayMap<>();

    /**
     * 适配GSon的回调适配器
     */
    private final ArrayMap<String, Retrofit> retrofitPoolsWithGSonAdapter = new ArrayMap<>();


    /**
     * 固定的GSon处理器要求
     */
    private final List<TypeAdapterFactory> mInnerTypeFactory = Arrays.asList(
            new NullStringToEmptyAdapterFactory()
    );


    /**
     * 初始化GSon Builder
     */
    private GsonBuilder createInnerGSonBuilder() {
        // Relies on mInnerTypeFactory already being set; mDefaultGSonConverter calls this during
        // field initialization, so that list must stay declared above it.
        final GsonBuilder builder = new GsonBuilder();
        //固定的新增
        for (TypeAdapterFactory factory : mInnerTypeFactory) {
            //添加固定的Factory
            builder.registerTypeAdapterFactory(factory);
        }
        // Callers may register more factories on the returned builder before create(), as the
        // three-argument getFCRetrofitClient does.
        return builder;
    }

    /**
     * 创建标准返回结构的转换器
     */
    private StandRespGsonConverterFactory createConverterFactory(Gson gson) {
        StandRespGsonConverterFactory factory = StandRespGsonConverterFactory.create(gson);
        // mITraceServiceAction is still null when the default converter is made during
        // construction, so this branch only affects converters made later; configServerTracePlugin
        // sets the default one directly.
        if (mITraceServiceAction != null) {
            factory.configMsgConverter(mITraceServiceAction.needMsgConverter());
        }
        return factory;
    }


    /**
     * 默认的GSon配置项目
     */
    private final StandRespGsonConverterFactory mDefaultGSonConverter = createConverterFactory(createInnerGSonBuilder().create());


    /**
     * 私有化伪单例
     */
    private MarketingFCNetwork() {

    }

    /**
     * Header头部配置
     */
    private static void fcNetworkHeaderConfig(@NonNull MIHeaderExtra extra) {
        // The interceptor goes onto the shared builder only and reaches a live client once
        // resetClientInstanceForBuilder rebuilds it.
        OK_HTTP_CLIENT_BUILDER.addInterceptor(MHeaderInterceptor.init(extra));
        // 是否开启debug模式，开启时加入网络日志拦截
        if (MFCNetUtil.isDebugMode(extra.getCompileHeaderExtra())) {
            OK_HTTP_CLIENT_BUILDER.addNetworkInterceptor(new MNetworkLogInterceptor());
        }
    }


    /**
     * 加入追踪拦截器
     */
    private static void fcNetworkTraceConfig(MITraceServiceAction service) {
        //调用监听器
        OK_HTTP_CLIENT_BUILDER.addInterceptor(MTraceInterceptor.init(service));
    }


    /**
     * 获取类
     */
    public static MIFCNetworkConfig getFCNetworkConfig() {
        return INSTANCE;
    }

    /**
     * 获取类
     */
    public static MIFCOkHttpClient getFCOkHttpClientImp() {
        return INSTANCE;
    }

    /**
     * 获取类
     */
    public static MIFCRetrofitClient getFCRetrofitClientImp() {
        return INSTANCE;
    }

    /**
     * 获取okhttpClient的单例
     */
    @Deprecated
    public static OkHttpClient getOkhttpClientInstance() {
        return INSTANCE.getOkHttpClientInstance();
    }


    /**
     * Static shortcut to the instance method, so it shares the same pools and client.
     */
    @Deprecated
    @NonNull
    public static Retrofit getFCRetrofit(@NonNull String hostUrl) {
        return INSTANCE.getFCRetrofitClient(hostUrl);
    }

    @Deprecated
    @NonNull
    public static Retrofit getFCRetrofit(@NonNull String hostUrl, CallAdapter.Factory adapterFactory) {
        return INSTANCE.getFCRetrofitClient(hostUrl, adapterFactory);
    }


    /**
     * 强制检查主机地址不为空
     */
    private void hostAssertNotNull(@NonNull String hostUrl) {
        // TextUtils.isEmpty treats null and an empty string alike, so both fail here before any
        // pool is read.
        if (TextUtils.isEmpty(hostUrl)) {
            //抛出地址为空异常
            throw new IllegalArgumentException("hostUrl can not be empty string");
        }
    }

    /**
     * 重建OkHttpClient并清理Retrofit缓存
     */
    private static void resetClientInstanceForBuilder() {
        // The client is rebuilt before the pools are cleared, so a Retrofit created right after
        // the clear is already bound to the new client.
        INSTANCE.resetFcOkHttpClient();
        INSTANCE.clearAllOldRetrofitInstance();
    }

    /**
     * Header setup, extra interceptors, then one rebuild; every builder change has to happen
     * before resetClientInstanceForBuilder or the new client would not contain it.
     */
    @Override
    public void fcNetworkConfig(@NonNull MIHeaderExtra mIHeaderExtra, List<Interceptor> interceptors) {
        //进行Header头部配置
        fcNetworkHeaderConfig(mIHeaderExtra);
        //进行插入外部的拦截器
        addExtraInterceptor(interceptors);
        //进行内部的刷新
        resetClientInstanceForBuilder();
    }


    /**
     * service must not be null, as needMsgConverter is called on it. The default converter is
     * updated here because it was created before any trace service existed; converters made later
     * read mITraceServiceAction in createConverterFactory.
     */
    @Override
    public void configServerTracePlugin(MITraceServiceAction service) {
        //保存追踪服务
        INSTANCE.mITraceServiceAction = service;
        //进行GSon插桩拦截器的处理
        mDefaultGSonConverter.configMsgConverter(service.needMsgConverter());
        //加入追踪拦截器
        fcNetworkTraceConfig(service);
        //进行内部的刷新
        resetClientInstanceForBuilder();
    }


    /**
     * Installs a caller-supplied client instead of building one; a later resetFcOkHttpClient, for
     * example through fcNetworkConfig or configServerTracePlugin, replaces it with a client built
     * from the shared builder.
     */
    @Override
    @Deprecated
    public void fcNetworkConfigCompat(@NonNull MIHeaderExtra mIHeaderExtra, @NonNull final OkHttpClient okHttpClient) {
        MHeaderInterceptor.init(mIHeaderExtra);
        // Written under the class lock so it does not interleave with the lazy build in
        // getOkHttpClientInstance.
        synchronized (MarketingFCNetwork.class) {
            OKHTTP_CLIENT_INSTANCE = okHttpClient;
        }
        //进行内部的刷新
        INSTANCE.clearAllOldRetrofitInstance();
    }


    /**
     * Only changes the builder; the live client keeps its interceptors until resetFcOkHttpClient
     * rebuilds it, which fcNetworkConfig does right after calling this.
     */
    @Override
    public void addExtraInterceptor(List<Interceptor> interceptors) {
        if (interceptors == null || interceptors.isEmpty()) {
            //外部存放的内容为空
            return;
        }
        // 将不存在的拦截器加入Builder中
        for (Interceptor interceptor : interceptors) {
            // contains uses equals, so an interceptor already on the builder, such as one passed
            // in twice, is added once; only application interceptors are checked, not network
            // ones.
            if (!OK_HTTP_CLIENT_BUILDER.interceptors().contains(interceptor)) {
                OK_HTTP_CLIENT_BUILDER.addInterceptor(interceptor);
            }
        }
    }


    @Override
    public void resetFcOkHttpClient() {
        // Dropping the reference makes the next call build a fresh client from the builder with
        // every interceptor added so far; the returned client is stored in the field, the return
        // value itself is not needed.
        OKHTTP_CLIENT_INSTANCE = null;
        getOkHttpClientInstance();
    }


    @Override
    public String getToken() {
        return MHeaderInterceptor.getDynamicToken();
    }

    @Override
    public String getAppType() {
        return MHeaderInterceptor.getAppType();
    }


    @Override
    public OkHttpClient getOkHttpClientInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // client, and the second check stops two threads that both saw null from building twice.
        if (OKHTTP_CLIENT_INSTANCE == null) {
            synchronized (MarketingFCNetwork.class) {
                // The 60-second timeouts are set on the shared builder itself each time a client
                // is built.
                if (OKHTTP_CLIENT_INSTANCE == null) {
                    //进行配置过的OKhttp构建
                    OKHTTP_CLIENT_INSTANCE = NBSOkHttp3Instrumentation.builderInit(OK_HTTP_CLIENT_BUILDER
                            .connectTimeout(60L, TimeUnit.SECONDS)
                            .readTimeout(60L, TimeUnit.SECONDS)
                            .writeTimeout(60L, TimeUnit.SECONDS));
                }
            }
        }
        return OKHTTP_CLIENT_INSTANCE;
    }

    /**
     * Headers go to MFCDefaultHeaderMap, not to the builder, so no client rebuild is done here.
     */
    @Override
    public void registerExtHeader(@NonNull MHeaderMap headerMap) {
        MFCDefaultHeaderMap.addHeaders(headerMap);
    }


    /**
     * Removes the host from all three pools, so the next lookup through any overload for that host
     * builds anew with the current client.
     */
    @Override
    public void clearOldRetrofitInstance(@NonNull String hostUrl) {
        synchronized (MarketingFCNetwork.class) {
            //清理默认的Retrofit缓存
            retrofitPools.remove(hostUrl);
            //清理带回调适配器的Retrofit缓存
            retrofitPoolsWithAdapter.remove(hostUrl);
            //清理对应的GSon处理的Retrofit缓存
            retrofitPoolsWithGSonAdapter.remove(hostUrl);
        }
    }

    /**
     * Called after each client change so no pool keeps handing out a Retrofit bound to an old
     * client.
     */
    @Override
    public void clearAllOldRetrofitInstance() {
        synchronized (MarketingFCNetwork.class) {
            //清理默认的Retrofit缓存
            retrofitPools.clear();
            //清理带回调适配器的Retrofit缓存
            retrofitPoolsWithAdapter.clear();
            //清理对应的GSon处理的Retrofit缓存
            retrofitPoolsWithGSonAdapter.clear();
        }
    }

    @Override
    @NonNull
    public Retrofit getFCRetrofitClient(@NonNull String hostUrl) {
        hostAssertNotNull(hostUrl);
        // The short locked read serves the common hit case; creation only happens in the second
        // locked block.
        Retrofit retroCache;
        synchronized (MarketingFCNetwork.class) {
            retroCache = retrofitPools.get(hostUrl);
        }
        if (retroCache != null) {
            return retroCache;
        }
        synchronized (MarketingFCNetwork.class) {
            // Second lookup under the class lock, so two threads missing the first read create
            // only one Retrofit per host. The first read is also taken under the class lock, as
            // the ArrayMap is not thread-safe.
            retroCache = retrofitPools.get(hostUrl);
            // When the adapter pool already has this host, that instance, call adapter included,
            // is also stored in the plain pool and returned from then on.
            if (retroCache == null) {
                //优先复用带回调适配器的实例，否则新建
                retroCache = retrofitPoolsWithAdapter.get(hostUrl);
                if (retroCache == null) {
                    // On a miss in both pools the Retrofit gets the shared client and the default
                    // converter, with no call adapter.
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(hostUrl);
                            retrofitBuilder = Retrofit2Instrumentation.client(retrofitBuilder, getOkhttpClientInstance())
                            .addConverterFactory(mDefaultGSonConverter);
                    retroCache = Retrofit2Instrumentation.build(retrofitBuilder);
                }
                //放入到对应的缓池中
                retrofitPools.put(hostUrl, retroCache);
            }
            return retroCache;
        }
    }

    /**
     * The pool is keyed by host only: adapterFactory is used just when the first instance for a
     * host is built, and later calls for that host get the cached one whatever factory they pass,
     * until the host or all pools are cleared.
     */
    @Override
    @NonNull
    public Retrofit getFCRetrofitClient(@NonNull String hostUrl, CallAdapter.Factory adapterFactory) {
        hostAssertNotNull(hostUrl);
        Retrofit retroCache;
        synchronized (MarketingFCNetwork.class) {
            retroCache = retrofitPoolsWithAdapter.get(hostUrl);
        }
        if (retroCache != null) {
            return retroCache;
        }
        synchronized (MarketingFCNetwork.class) {
            // Rechecked under the lock so concurrent misses build one instance per host.
            retroCache = retrofitPoolsWithAdapter.get(hostUrl);
            if (retroCache == null) {
                //获取对应的Retrofit对象进行处理
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(hostUrl);
                    retrofitBuilder = Retrofit2Instrumentation.client(retrofitBuilder, getOkhttpClientInstance())
                        .addConverterFactory(mDefaultGSonConverter)
                        .addCallAdapterFactory(adapterFactory);
                    retroCache = Retrofit2Instrumentation.build(retrofitBuilder);
                //进行放值
                retrofitPoolsWithAdapter.put(hostUrl, retroCache);
            }
            return retroCache;
        }
    }

    /**
     * On a miss, a new Gson is built from the fixed factories plus typeAdapterFactories, which
     * must then be non-null as it is iterated. The key is again the host alone, so factories
     * passed after the first build for a host are ignored.
     */
    @Override
    public Retrofit getFCRetrofitClient(@NonNull String hostUrl, TypeAdapterFactory[] typeAdapterFactories, CallAdapter.Factory adapterFactory) {
        hostAssertNotNull(hostUrl);
        Retrofit retroCache;
        synchronized (MarketingFCNetwork.class) {
            retroCache = retrofitPoolsWithGSonAdapter.get(hostUrl);
        }
        if (retroCache != null) {
            return retroCache;
        }
        // 进行Builder 的初始化
        GsonBuilder gSonBuilder = createInnerGSonBuilder();
        //添加新增的适配器
        for (TypeAdapterFactory factory : typeAdapterFactories) {
            //添加新增的处理器
            gSonBuilder.registerTypeAdapterFactory(factory);
        }
        // The Gson builder is prepared outside the lock to keep the locked part short; if another
        // thread filled the pool meanwhile, that builder is simply discarded.
        synchronized (MarketingFCNetwork.class) {
            retroCache = retrofitPoolsWithGSonAdapter.get(hostUrl);
            if (retroCache == null) {
                //构建对应的回调类型
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(hostUrl);
                    // createConverterFactory applies the trace service's message setting, if one
                    // is set, to this per-host converter as well.
                    retrofitBuilder = Retrofit2Instrumentation.client(retrofitBuilder, getOkHttpClientInstance())
                        .addConverterFactory(createConverterFactory(gSonBuilder.create()));
                // Unlike the two-argument overload, a null adapterFactory is allowed here and just
                // adds no call adapter.
                if (adapterFactory != null) {
                    retrofitBuilder.addCallAdapterFactory(adapterFactory);
                }
                retroCache = Retrofit2Instrumentation.build(retrofitBuilder);

                //进行放值处理
                retrofitPoolsWithGSonAdapter.put(hostUrl, retroCache);
            }
            return retroCache;
        }
    }

}
