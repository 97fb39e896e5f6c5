/*
 * Builder collects the base URL, headers, common parameters and switches. The constructor copies
 * the headers into an OkHttp interceptor and builds a Retrofit service whose callbacks are posted
 * to the main looper. Each public request method turns its parameters into strings with query,
 * builds a Call on CoreApiService and hands it to enqueue. enqueue shows the optional progress
 * dialog and rejects non-2xx answers. It then optionally passes the JSON envelope to the
 * registered listeners and converts the body to the type resultType finds. upload goes through
 * RxJava instead and reports to a CoreBaseSubscriber.
 */
package com.velvimex.core.base.retrofit.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velvimex.core.base.log.L;
import com.velvimex.core.base.retrofit.call.CoreBaseRetrofitCallBackResponse;
import com.velvimex.core.base.retrofit.call.ICallBackResultCode;
import com.velvimex.core.base.retrofit.call.ICallBackStatusCode;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * HTTP client of the inspection services. Each call is relative to the base URL, carries the
 * builder's headers and, when enabled, the common parameters; answers come back on the main
 * thread. A callback typed with a bean (or, raw, handing the result to its own method that takes
 * one) gets the JSON body parsed into it, any other callback gets the body itself.
 */
public class CoreRetrofitClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Result of one request. onSucceess gets the parsed body, onFailure the transport error or an
     * HttpException for a non-2xx answer.
     */
    public interface ResponseCallBack<T> {
        void onSucceess(T t);

        void onFailure(Throwable e);
    }

    interface CoreApiService {
        @GET
        Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> query);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> postForm(@Url String url, @QueryMap Map<String, String> query, @FieldMap Map<String, String> fields);

        @POST
        Call<ResponseBody> postBody(@Url String url, @QueryMap Map<String, String> query, @Body RequestBody body);

        @Multipart
        @POST
        io.reactivex.Observable<ResponseBody> upload(@Url String url, @QueryMap Map<String, String> query, @PartMap Map<String, RequestBody> parts);
    }

    /**
     * Used only to show the progress dialog; any context that is not an Activity turns the dialog
     * off.
     */
    private final Context context;
    /**
     * This is the builder's own map, not a copy, so parameters added to the Builder after build
     * still reach later requests.
     */
    private final Map<String, String> commonParams;
    private final boolean isLoading;
    private final boolean isAddCommonParams;
    private final boolean isParseStateCode;
    private final CoreApiService service;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The two listeners are consulted only when isParseStateCode is on, and either may be null.
     */
    private ICallBackStatusCode callBackStatusCode;
    private ICallBackResultCode callBackResultCode;

    private CoreRetrofitClient(Builder builder) {
        this.context = builder.context;
        this.commonParams = builder.commonParams;
        this.isLoading = builder.isLoading;
        this.isAddCommonParams = builder.isAddCommonParams;
        this.isParseStateCode = builder.isParseStateCode;
        // The headers are copied, so addHeader calls on the Builder after build do not change this
        // client.
        final Map<String, String> headers = new HashMap<>(builder.headers);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            if (header.getKey() != null && header.getValue() != null) {
                                // header() replaces any header of the same name already on the
                                // request, so these values take precedence; entries with a null
                                // key or value are dropped.
                                request.header(header.getKey(), header.getValue());
                            }
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        String baseUrl = builder.baseUrl.endsWith("/") ? builder.baseUrl : builder.baseUrl + "/";
        // Retrofit delivers Callback methods through this executor, so enqueue's onResponse and
        // onFailure run on the main thread.
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        this.service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(mainExecutor)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
                .create(CoreApiService.class);
    }

    public void setRetrofitCallBackStatusCode(ICallBackStatusCode callBackStatusCode) {
        this.callBackStatusCode = callBackStatusCode;
    }

    public void setRetrofitCallBackResultCode(ICallBackResultCode callBackResultCode) {
        this.callBackResultCode = callBackResultCode;
    }

    /** GET with the parameters in the query string. */
    public <T> void getL(String url, Map<String, ?> params, ResponseCallBack<T> callBack) {
        enqueue(service.get(url, query(params, true)), callBack);
    }

    /** POST with the parameters, common ones included, form-encoded. */
    public <T> void postL(String url, Map<String, ?> params, ResponseCallBack<T> callBack) {
        // The query map is empty, so every parameter, common ones included, travels in the form
        // body.
        enqueue(service.postForm(url, new HashMap<String, String>(), query(params, true)), callBack);
    }

    /** POST with the parameters as a JSON object. */
    public <T> void postJson(String url, Map<String, ?> params, ResponseCallBack<T> callBack) {
        // Null params send "{}"; the common parameters go in the query string, not into the JSON
        // object.
        String json = gson.toJson(params == null ? new HashMap<String, Object>() : params);
        enqueue(service.postBody(url, query(null, true), RequestBody.create(JSON, json)), callBack);
    }

    public <T> void postJsonObject(String url, Map<String, ?> params, ResponseCallBack<T> callBack) {
        postJson(url, params, callBack);
    }

    public <T> void postJsonObject(String url, JSONObject json, ResponseCallBack<T> callBack) {
        // Same path as postJson, for an already built JSONObject; null sends an empty object.
        String body = json == null ? "{}" : json.toString();
        enqueue(service.postBody(url, query(null, true), RequestBody.create(JSON, body)), callBack);
    }

    /**
     * executeGet and executePost only forward to getL and postL.
     */
    public <T> void executeGet(String url, Map<String, ?> params, ResponseCallBack<T> callBack) {
        getL(url, params, callBack);
    }

    public <T> void executePost(String url, Map<String, ?> params, ResponseCallBack<T> callBack) {
        postL(url, params, callBack);
    }

    /** Multipart POST of the given parts; the parameters go in the query string. */
    public void upload(String url, Map<String, ?> params, Map<String, RequestBody> parts, CoreBaseSubscriber<ResponseBody> subscriber) {
        // Results are observed on the main looper through a post-to-handler executor; this path
        // shows no progress dialog and parses no state code.
        service.upload(url, query(params, true), parts == null ? new HashMap<String, RequestBody>() : parts)
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                }))
                .subscribe(subscriber);
    }

    /**
     * Example: common {token=a} and params {page=2, token=b} give {token=b, page=2}. The caller's
     * params are copied second and override the common ones, and values go through String.valueOf.
     * Entries with a null key or value are dropped, and common params are added only when both
     * withCommon and isAddCommonParams are set.
     */
    private Map<String, String> query(Map<String, ?> params, boolean withCommon) {
        Map<String, String> result = new HashMap<>();
        if (withCommon && isAddCommonParams && commonParams != null) {
            for (Map.Entry<String, String> e : commonParams.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    result.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return result;
    }

    private <T> void enqueue(Call<ResponseBody> call, final ResponseCallBack<T> callBack) {
        // The dialog, or null, is captured here so that this request's own callback dismisses it.
        final ProgressDialog dialog = showLoading();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismiss(dialog);
                // A non-2xx answer goes to onFailure as an HttpException, without the body being
                // read.
                if (!response.isSuccessful()) {
                    fail(callBack, new HttpException(response));
                    return;
                }
                T result;
                try {
                    ResponseBody body = response.body();
                    // The body can be read only once, so the text is kept and convert re-wraps it
                    // when the caller wants a ResponseBody; a missing body reads as empty text.
                    String text = body == null ? "" : body.string();
                    MediaType type = body == null ? null : body.contentType();
                    if (isParseStateCode) {
                        // The listeners run before conversion and before onSucceess; an exception
                        // thrown by one of them is caught below and reported as a failure of the
                        // request.
                        parseStateCode(text);
                    }
                    result = convert(text, type, callBack);
                } catch (Exception e) {
                    // Body read errors, Gson parse errors and listener exceptions all end up here.
                    fail(callBack, e);
                    return;
                }
                // onSucceess is called outside the try, so an exception it throws is not turned
                // into onFailure.
                if (callBack != null) {
                    callBack.onSucceess(result);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismiss(dialog);
                fail(callBack, t);
            }
        });
    }

    private void fail(ResponseCallBack<?> callBack, Throwable t) {
        L.e("request failed: " + t);
        if (callBack != null) {
            callBack.onFailure(t);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T convert(String text, MediaType contentType, ResponseCallBack<T> callBack) {
        Type type = resultType(callBack);
        // Example: a ResponseCallBack<User> gets a User parsed by Gson, and a
        // ResponseCallBack<String> gets the raw text. An unresolved, ResponseBody or Object type
        // gets a new ResponseBody with the same text and content type.
        if (type == null || type == ResponseBody.class || type == Object.class) {
            return (T) ResponseBody.create(contentType, text);
        }
        if (type == String.class) {
            return (T) text;
        }
        // Gson returns null for empty text, so an empty 2xx body reaches onSucceess as null.
        return gson.fromJson(text, type);
    }

    /**
     * The type argument of the callback's ResponseCallBack, followed through generic superclasses;
     * for a raw callback, the type its own one-argument method (the one onSucceess hands the result
     * to) takes; or null when unresolved.
     */
    private static Type resultType(ResponseCallBack<?> callBack) {
        if (callBack == null) {
            return null;
        }
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        // Walks from the callback's class up through its superclasses, recording how each generic
        // superclass binds its type variables.
        for (Class<?> c = callBack.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                // Example: for class MyCb extends BaseCb<User>, where BaseCb<T> implements
                // ResponseCallBack<T>, the step at MyCb binds T to User, and at BaseCb the
                // interface argument T resolves to User. An anonymous new
                // ResponseCallBack<User>(){} matches at once on its own class.
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ResponseCallBack.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof TypeVariable) {
                        arg = bindings.get(arg);
                    }
                    // A variable left unbound, or a wildcard, yields null, and the method scan
                    // below is then skipped.
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
                }
            }
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                TypeVariable<?>[] params = ((Class<?>) ((ParameterizedType) superType).getRawType()).getTypeParameters();
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                for (int i = 0; i < params.length; i++) {
                    // A superclass argument that is itself an already bound variable is replaced
                    // by its binding, so a concrete type carries from a subclass up to its
                    // ancestors.
                    bindings.put(params[i], args[i] instanceof TypeVariable && bindings.containsKey(args[i]) ? bindings.get(args[i]) : args[i]);
                }
            }
        }
        // Reached only when no class in the chain implements a parameterised ResponseCallBack, as
        // with a raw callback. The first other one-argument method found on the callback's own
        // class gives the type.
        for (Method method : callBack.getClass().getDeclaredMethods()) {
            if (!method.isSynthetic() && method.getParameterTypes().length == 1
                    && !method.getName().equals("onSucceess") && !method.getName().equals("onFailure")) {
                return method.getGenericParameterTypes()[0];
            }
        }
        return null;
    }

    private void parseStateCode(String text) {
        CoreBaseRetrofitCallBackResponse envelope;
        try {
            envelope = gson.fromJson(text, CoreBaseRetrofitCallBackResponse.class);
        } catch (RuntimeException e) {
            return;
        }
        // Null here means an empty body; a body that is not JSON was already dropped by the catch
        // above.
        if (envelope == null) {
            return;
        }
        if (callBackStatusCode != null) {
            callBackStatusCode.getCallBackStatusCode(envelope);
        }
        // The status listener gets every parsed envelope; the result listener gets only envelopes
        // that carry a result code.
        if (callBackResultCode != null && envelope.getResultCode() != null) {
            callBackResultCode.getCallBackResultCode(envelope.getResultCode(), envelope.getMessage());
        }
    }

    private ProgressDialog showLoading() {
        // No dialog is shown unless loading is enabled and the context is an Activity that is not
        // finishing.
        if (!isLoading || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // The dialog cannot be cancelled, so it stays until the response or failure callback
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private static void dismiss(ProgressDialog dialog) {
        // Does nothing for a null dialog or one that is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private String baseUrl;
        private final Map<String, String> headers = new HashMap<>();
        private final Map<String, String> commonParams = new HashMap<>();
        private boolean isLoading;
        private boolean isAddCommonParams;
        private boolean isParseStateCode;
        /**
         * The default connect timeout is 30,000 ms; connectTimeout(10, TimeUnit.SECONDS) stores
         * 10,000.
         */
        private long connectTimeoutMs = 30000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder addCommonParameters(Map<String, String> params) {
            if (params != null) {
                this.commonParams.putAll(params);
            }
            return this;
        }

        public Builder addLoading(boolean isLoading) {
            this.isLoading = isLoading;
            return this;
        }

        public Builder addIsAddCommonParams(boolean isAddCommonParams) {
            this.isAddCommonParams = isAddCommonParams;
            return this;
        }

        public Builder addParseStateCode(boolean isParseStateCode) {
            this.isParseStateCode = isParseStateCode;
            return this;
        }

        /**
         * Kept for the callers' configuration: the scheme comes from the base URL, and TLS
         * certificates are checked against the platform's trust store.
         */
        public Builder addIsUseHttps(boolean isUseHttps) {
            return this;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public CoreRetrofitClient build() {
            // baseUrl is the only required setting; a malformed URL is rejected later, by
            // Retrofit.Builder.baseUrl in the constructor.
            if (baseUrl == null) {
                throw new IllegalStateException("baseUrl is required");
            }
            return new CoreRetrofitClient(this);
        }
    }
}
