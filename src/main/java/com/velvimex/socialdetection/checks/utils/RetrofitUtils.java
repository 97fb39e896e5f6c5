/*
 * Wraps one shared Retrofit ApiService for multipart image and file uploads. The singleton is
 * built once in the private constructor. It sets up an OkHttp client with 30-second timeouts and
 * an interceptor that adds headers from HttpData and HttpParams to each request, passes the client
 * through the agent instrumentation hooks, then builds Retrofit with Gson and RxJava2 adapters.
 * upLoadImage and uploadFile run on the io scheduler and report, on the main thread, through one
 * shared Observer to whichever HttpListener is set at delivery time. upLoadImageCall reports to
 * the caller's Callback instead. Every upload path goes through resolve first.
 */
package com.velvimex.socialdetection.checks.utils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;
import com.velvimex.socialdetection.businesscomponents.api.HttpData;
import com.velvimex.socialdetection.businesscomponents.api.HttpParams;
import com.velvimex.socialdetection.checks.service.ApiService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Instrumented
@NBSInstrumented
public class RetrofitUtils {
    /**
     * Read when a result arrives, not when the upload starts, so the current listener receives
     * every RxJava upload's outcome.
     */
    private HttpListener httpListener;
    private final ApiService apiService;

    /**
     * The holder class creates the instance when getInstance first loads it.
     */
    public static RetrofitUtils getInstance() {
        return RetroHolder.retro;
    }

    public void setHttpListener(HttpListener httpListener) {
        this.httpListener = httpListener;
    }

    public interface HttpListener {
        void onSuccess(String body);

        void onError(String error);
    }


    public static class RetroHolder {
        private static final RetrofitUtils retro = new RetrofitUtils();

        private RetroHolder() {
        }
    }

    /**
     * Returns the singleton so calls can be chained; the result reaches httpListener through the
     * shared observer.
     */
    public RetrofitUtils upLoadImage(String url, Map<String, String> map, MultipartBody.Part body) {

        apiService.upLoadImage(resolve(url), map, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return getInstance();
    }

    /**
     * 不使用RXJAVA
     */
    public RetrofitUtils upLoadImageCall(String url, Map<String, String> map, MultipartBody.Part body, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = apiService.upLoadImageCall(resolve(url), map, body);
        // For a non-null call the instanceof test holds, so the call goes through
        // Retrofit2Instrumentation.enqueue with the caller's callback.
        if (!(call instanceof Call)) call.enqueue(callback);
        else Retrofit2Instrumentation.enqueue(call, callback);
        return getInstance();
    }

    /**
     * The path against the file service's address, read at each call from the system property
     * "socialdetection.upload.url" (a test's local server), else the service's own.
     */
    private static String resolve(String url) {
        // Uses standard URL resolution against a base ending in /detect/cloud/. For example,
        // "upload" becomes .../detect/cloud/upload, while "/upload" replaces the whole path.
        return HttpUrl.get(System.getProperty("socialdetection.upload.url", "https://service.example/detect/cloud/"))
                .resolve(url).toString();
    }

    /**
     * Sends a raw RequestBody and reports through the same shared observer and listener as
     * upLoadImage.
     */
    public RetrofitUtils uploadFile(String url, RequestBody body) {
        apiService.uploadFile(resolve(url), body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return getInstance();
    }


    /**
     * Shared by every RxJava upload, so concurrent uploads report to the same listener in whatever
     * order they finish.
     */
    private Observer<ResponseBody> observer = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(ResponseBody value) {
            if (httpListener != null)
                try {
                    // Reads the whole body into a string. On IOException the error is only
                    // printed, and the listener gets neither callback.
                    httpListener.onSuccess(value.string());

                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onError(Throwable e) {
            // Passes only the throwable's message, which may be null.
            if (httpListener != null) httpListener.onError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private RetrofitUtils() {

        /**日志拦截器*/
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // NONE level keeps headers and request and response bodies, uploaded images included, out of the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        /**OKHttp*/
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Both header maps are fetched on every request, so changes made in
                        // HttpData or HttpParams take effect on the next call.
                        HashMap<String, String> header = HttpData.getHeader(SocialDetectionSdkInit.getInstance().getContext());
                        Request.Builder mBuilder = chain.request().newBuilder();
                        HashMap<String, String> initHttpHeader = (HashMap<String, String>) new HttpParams().initHttpHeader();
                        try {
                            for (Map.Entry<String, String> entry : header.entrySet()) {
                                // addHeader appends rather than replaces, so a key present in both
                                // maps is sent twice.
                                mBuilder.addHeader(entry.getKey(), entry.getValue());
                            }
                            for (Map.Entry<String, String> entry : initHttpHeader.entrySet()) {
                                mBuilder.addHeader(entry.getKey(), entry.getValue());
                            }

                        } catch (Exception e) {
                            // Headers added before the failure stay on the request, which still
                            // proceeds.
                            e.printStackTrace();
                        }
                        return chain.proceed(mBuilder.build());

                    }
                })
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true);


        // builder is always an OkHttpClient.Builder, so the client comes from
        // NBSOkHttp3Instrumentation.builderInit.
        OkHttpClient client = builder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit(builder) :
                builder instanceof OkHttpClient.Builder ? OkHttp3Instrumentation.builderInit(builder)
                        : builder.build();

        /**Retrofit*/
        Retrofit.Builder retrofit2Builder =
                new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .baseUrl("https://service.example/detect/cloud/");
        // The first branch is always taken, so the client is attached through
        // Retrofit2Instrumentation.
        retrofit2Builder = retrofit2Builder instanceof Retrofit.Builder ?
                Retrofit2Instrumentation.client(retrofit2Builder, client) :
                retrofit2Builder.client(client);
        Retrofit retrofit = retrofit2Builder instanceof Retrofit.Builder ? Retrofit2Instrumentation.build(retrofit2Builder) : retrofit2Builder.build();


        // Service calls receive the absolute URL from resolve rather than relying only on this
        // builder's base.
        apiService = retrofit.create(ApiService.class);
    }
}
