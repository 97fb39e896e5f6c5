/*
 * Builds and shares one OkHttpClient and the Retrofit service proxies through a named GlobalPool.
 * getOkHttpClient lazily creates the client with system-trusted TLS, fixed timeouts, a bounded
 * connection pool, every registered OnConfig hook and, outside PROD builds, a body-level logging
 * interceptor. newRetrofit fetches that client and builds a Retrofit for a selector's base URL
 * with the given converter and call-adapter factories. putServiceFactory registers a factory that
 * creates a service from such a Retrofit, and getService fetches it back by class. The OnConfig
 * hooks run only inside the factory that builds the client, so a hook must be added before that
 * build to shape it.
 */
package com.lanvitor.android.sdk.network;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.android.utils.Instantiable;
import com.lanvitor.android.utils.TypeFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.HttpLoggingInterceptor;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.X509TrustManagerBuilder;

/**
 * 用于快速构造Retrofit实例
 * <ul>
 * <li>OkHttp3</li>
 * <li>添加相关拦截器</li>
 * </ul>
 * 你可以将{@link #addConfiguration(OnConfig)}注册给当前network模块，用以配置OkHttpClient，
 * 不再需要时调用{@link #removeConfiguration(OnConfig)}移除。
 *
 * 调用
 * //不需要定制业务场景下调用：
 * T service1 = NetworkSdk.getService(T.class);
 *
 * 需要定制业务场景下调用：
 * T service2 = NetworkSdk.newRetrofit(selector).create(T.class)
 *
 */
@Instrumented
public final class NetworkSdk {
    /**
     * Iterated in insertion order; duplicates are allowed, and remove drops only the first
     * matching entry.
     */
    private static final List<OnConfig> sOnConfigList = new ArrayList<>();

    /**
     * Looked up by class: getOkHttpClient asks for OkHttpClient.class and getService for the
     * service class.
     */
    public static final GlobalPool SERVICE_POOL = GlobalPool.group("network.services");
    /**
     * Handed to HttpLoggingInterceptor.setSkippedHeaders, which is used only when the build type
     * is not PROD.
     */
    private static final String[] SKIPPED_HEADERS = {
            "Host",
            "Connection",
            "Accept-Encoding",
            "Server",
            "Date",
            "X-Powered-By",
            "Proxy-Connection",
            "Access-Control-Allow-Origin",
            "Access-Control-Allow-Headers",
            "Access-Control-Allow-Methods",
            "Transfer-Encoding"
    };

    public static void addConfiguration(OnConfig onConfig) {
        sOnConfigList.add(onConfig);
    }

    public static void removeConfiguration(OnConfig onConfig) {
        sOnConfigList.remove(onConfig);
    }

    public static OkHttpClient getOkHttpClient() {
        GlobalPool globalPool = SERVICE_POOL;
        OkHttpClient client = globalPool.get(OkHttpClient.class);
        // Fast path: reuse a client the pool already yields; otherwise register a factory below
        // and ask the pool again.
        if (client != null) return client;
        globalPool.put(new TypeFactory<OkHttpClient>() {
            @Override
            public OkHttpClient newInstance() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                X509TrustManager trustManager = new X509TrustManagerBuilder().trustWhatSystemTrust().build();
                OkHttp3Instrumentation.sslSocketFactory(builder, X509TrustManagerBuilder.createSSLSocketFactory(trustManager)
                        , trustManager);
                // 5 * 1000 ms gives a 5-second connect limit; reads and writes allow 15 seconds
                // each.
                builder.connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                        .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS);
                // 设置最大空闲链接为5个，存活时长为60s
                builder.connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS));

                // Iterates a copy, so a hook that adds or removes configurations during its
                // callback cannot raise ConcurrentModificationException in this loop.
                for (OnConfig onOkHttpConfig : new ArrayList<>(sOnConfigList)) {
                    onOkHttpConfig.onOkHttpConfig(builder);
                }
                // Added after the hooks, so it comes after any network interceptors they add and
                // logs each request as they leave it.
                if (Sdk.getHostInfo().getBuildType() != BuildType.PROD) {
                    builder.addNetworkInterceptor(new HttpLoggingInterceptor()
                            .setSkippedHeaders(Arrays.asList(SKIPPED_HEADERS))
                            .setLevel(HttpLoggingInterceptor.Level.BODY));
                }

                return NBSOkHttp3Instrumentation.builderInit(builder);
            }
        });
        return globalPool.get(OkHttpClient.class);
    }

    /**
     * Convenience overload that builds a new Retrofit with the default converters for this
     * selector's base URL.
     */
    public static void putServiceFactory(Class<?> clazz, BaseUrlSelector urlSelector) {
        putServiceFactory(clazz, newRetrofit(urlSelector));
    }

    /**
     * The Instantiable captures retrofit, so the service proxy is not created until the pool calls
     * newInstance for clazz.
     */
    public static <T> void putServiceFactory(final Class<T> clazz, final Retrofit retrofit) {
        TypeFactory<T> factory = TypeFactory.get(clazz, new Instantiable() {
            @Override
            public Object newInstance() {
                return retrofit.create(clazz);
            }
        });
        SERVICE_POOL.put(factory);
    }

    /**
     * Pairs with putServiceFactory: register the class there first, then fetch it here.
     */
    public static <T> T getService(Class<T> clazz) {
        return SERVICE_POOL.get(clazz);
    }

    /**
     * Retrofit consults converter factories in the order added. The standard-response, org.json
     * and simple-type converters therefore get first chance, and Gson takes everything else. No
     * call adapters are passed, so services use Retrofit's built-in Call adapter.
     */
    public static Retrofit newRetrofit(BaseUrlSelector baseUrlSelector) {
        return newRetrofit(baseUrlSelector, new Converter.Factory[]{
                new StandardResponseConverters(),
                new OrgJsonResponseBodyConverters(),
                new SimpleTypeRequestConverters(),
                GsonConverterFactory.create()
        }, null);
    }

    /**
     * Either array may be null to add none. select() is read once here, so the base URL is fixed
     * for the returned Retrofit.
     */
    public static Retrofit newRetrofit(BaseUrlSelector baseUrlSelector, Converter.Factory[] converters, CallAdapter.Factory[] calls) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrlSelector.select());
        OkHttpClient client = getOkHttpClient();
        if (!(builder instanceof Retrofit.Builder)) {
            builder = builder.client(client);
        } else {
            builder = Retrofit2Instrumentation.client(builder, client);
        }
        if (converters != null) {
            for (Converter.Factory factory : converters) {
                builder.addConverterFactory(factory);
            }
        }
        if (calls != null) {
            for (CallAdapter.Factory call : calls) {
                builder.addCallAdapterFactory(call);
            }
        }
        // In non-PROD builds every service method is checked when create is called, so bad
        // declarations fail early. In PROD each method is checked on first use.
        builder.validateEagerly(Sdk.getHostInfo().getBuildType() != BuildType.PROD);
        return !(builder instanceof Retrofit.Builder)?  builder.build(): Retrofit2Instrumentation.build(builder);
    }

}
