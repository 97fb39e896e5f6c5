/*
 * Sends HTTP calls over a client taken from HttpMsgCenter. A subclass supplies getRequestUrl, and
 * the methods here build the request, check connectivity, send it and report through an
 * HttpResponseEntityCallBack. Reported outcomes use a code: 0 with the body on success, -9998 for
 * HTTP 408, -9999 when the network check fails, and -9997 with a null result for other failures.
 * Each request is tagged with mContext, and cancelRequest passes that same context to
 * HttpMsgCenter's tag cancellation. requestServer blocks its caller, while syncRequestServer,
 * postServerWithFile and downLoad enqueue and answer on OkHttp's callback thread.
 */
package com.renvenix.technician.diagnose.sdk.network.interfaces;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.tools.FileUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.PropertyObservable;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口基本类，子类指定请求接口的URL，并处理网络请求完成后的回调
 */
@Instrumented
@NBSInstrumented
public abstract class BaseInterface extends PropertyObservable {
    // 请求类型枚举
    public enum HttpMethod {
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        HEAD("HEAD"),
        MOVE("MOVE"),
        COPY("COPY"),
        DELETE("DELETE"),
        OPTIONS("OPTIONS"),
        TRACE("TRACE"),
        CONNECT("CONNECT");
        /**
         * Holds the verb text that toString returns, so POST yields "POST" when showLog writes the
         * method.
         */
        private final String value;

        private HttpMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Set by the constructor; it serves both as the request tag and as the input to the
     * connectivity check, so a request and its cancellation both depend on it.
     */
    public Context mContext;
    /**
     * Fetched from HttpMsgCenter's builder as each instance is created, before the constructor
     * body runs.
     */
    public OkHttpClient mOkHttpClient = HttpMsgCenter.builder().getHttpClient();

    /**
     * 异步请求POST服务器，可带文件参数
     *
     * @param url    请求链接
     * @param params 请求参数
     * @param files  请求文件参数
     */
    public void postServerWithFile(final String url, final Map<String, String> params,
                                   final Map<String, File> files, final HttpResponseEntityCallBack<String> callBack) {
        // An empty URL is reported as -9997 at once on the calling thread, before any request is
        // built.
        if (StringUtils.isEmpty(url)) {
            callBack.onResponse(-9997, "url is null", null);
        } else {
            // 请求更新
            String reqUrl = getRequestUrl(BaseInterface.HttpMethod.POST, url, params);
            L.e("zhangsan", "接口请求 reqUrl= " + reqUrl);
            // Nothing here catches exceptions, so an invalid URL throws from Request.Builder to
            // the caller before the connectivity check runs.
            final Request.Builder builder = new Request.Builder().tag(mContext).url(reqUrl);
            // With no files this is a URL-encoded form body; with files it becomes multipart.
            RequestBody requestBody = getRequestParams(params, files);
            builder.post(requestBody);
            if (Utils.isNetworkAccessiable(mContext)) {

                OkHttpClient mHttpClient = mOkHttpClient;
                Request fileRequest = builder.build();
                // A non-null client always passes the instanceof test, so the call is created
                // through the instrumentation wrapper.
                final Call call = !(mHttpClient instanceof OkHttpClient) ? mHttpClient.newCall(fileRequest) : OkHttp3Instrumentation.newCall(mHttpClient, fileRequest);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callBack.onResponse(-9997, "result is null", null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A cancelled call gets no callback at all on this path, unlike
                        // syncRequestServer, which reports -9997.
                        if (!call.isCanceled()) {
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    // string() reads the whole body into memory and closes it, so
                                    // the body can be consumed only once.
                                    final String result = response.body().string();
                                    showLog(url, HttpMethod.POST, params, result);
                                    if (!StringUtils.isEmpty(result)) {
                                        callBack.onResponse(0, "request successful", result);
                                    } else {
                                        callBack.onResponse(-9997, "result is null", null);
                                    }
                                } else if (response.code() == 408) {
                                    callBack.onResponse(-9998, "time out", null);
                                } else {
                                    callBack.onResponse(-9997, "result is null", null);
                                }
                            } else {
                                callBack.onResponse(-9997, "result is null", null);
                            }
                        }
                    }
                });
            } else {
                callBack.onResponse(-9999, "net connection fail", null);
            }
        }
    }

    /**
     * 异步远程下载，保存到本地文件
     *
     * @param url
     */
    public void downLoad(final String url, final String saveLocalPath, final HttpResponseEntityCallBack<File> callBack) {
        // The URL and then the save path are checked before any network work, and either one empty
        // gives -9997 on the calling thread.
        if (StringUtils.isEmpty(url)) {
            callBack.onResponse(-9997, "url is null", null);
        } else if (StringUtils.isEmpty(saveLocalPath)) {
            callBack.onResponse(-9997, "saveLocalPath is null", null);
        } else {
            // The URL is used as given, without getRequestUrl, and no method is set, so the
            // download is a plain GET.
            final Request.Builder builder = new Request.Builder().tag(mContext).url(url);
            if (Utils.isNetworkAccessiable(mContext)) {
                OkHttpClient mHttpClient = mOkHttpClient;
                Request updateRequest = builder.build();
                Call call = !(mHttpClient instanceof OkHttpClient) ? mHttpClient.newCall(updateRequest) : OkHttp3Instrumentation.newCall(mHttpClient, updateRequest);
                call.enqueue(new Callback() {

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!call.isCanceled()) {
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    // The body stream and the target path go to
                                    // FileUtils.getFile4In, and the File it returns is what the
                                    // callback receives on success.
                                    InputStream is = response.body().byteStream();

                                    try {
                                        File file = FileUtils.getFile4In(saveLocalPath, is);
                                        callBack.onResponse(0, "download successful", file);
                                    } catch (Exception e) {
                                        // A failed save reports -9997 with a null file.
                                        callBack.onResponse(-9997, e.toString(), null);
                                    }
                                } else if (response.code() == 408) {
                                    callBack.onResponse(-9998, "time out", null);
                                } else {
                                    callBack.onResponse(-9997, "result is null", null);
                                }
                            } else {
                                callBack.onResponse(-9997, "result is null", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport errors come back as -9997 with the fixed text "result is
                        // null", the same text used for empty results.
                        callBack.onResponse(-9997, "result is null", null);
                    }
                });
            } else {
                callBack.onResponse(-9999, "net connect fail", null);
            }
        }
    }

    public void cancelRequest() {
        HttpMsgCenter.builder().cancelRequestTag(mContext);
    }

    /**
     * 取消所有请求
     */
    public static void cancelAllRequest() {
        // Static and not tied to any context, unlike cancelRequest, which targets only this
        // instance's tag.
        HttpMsgCenter.builder().cancelAllRequest();
    }

    /**
     * 将请求参数封装成对象，okHttpClied可识别
     *
     * @param params 请求参数
     * @return 请求参数对象
     */
    public RequestBody getRequestParams(Map<String, String> params) {
        // Null and empty maps both give an empty form body. Null values are sent as empty strings,
        // so a key is never dropped: {a=null} sends "a=".
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value == null)
                    value = "";
                builder.add(key, value);
            }
        }
        return builder.build();
    }

    /**
     * 将请求参数和请求文件参数封装成对象，okHttpClied可识别
     *
     * @param params   请求参数
     * @param fileObjs 请求文件参数
     * @return
     */
    public RequestBody getRequestParams(Map<String, String> params, Map<String, File> fileObjs) {
        // Without files the multipart path is skipped and the plain form body above is used, so
        // the presence of files decides the content type.
        if (fileObjs == null || fileObjs.isEmpty()) {
            return getRequestParams(params);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String key = param.getKey();
                String value = param.getValue();
                if (value == null)
                    value = "";
                builder.addFormDataPart(key, value);

            }
        }
        for (Map.Entry<String, File> fileObj : fileObjs.entrySet()) {
            String key = fileObj.getKey();
            File value = fileObj.getValue();
            // Every file part is labelled image/png whatever the file holds, and uses File.getName
            // as its filename.
            builder.addFormDataPart(key, value.getName(), RequestBody.create(MediaType.parse("image/png"), value));
        }
        return builder.build();
    }

    /**
     * 同步请求服务器
     *
     * @param url    请求地址
     * @param method 请求类型
     * @param params 请求参数
     */
    public void requestServer(String url, HttpMethod method, Map<String, String> params, HttpResponseEntityCallBack<String> callBack) {
        // Unlike the other senders, this one blocks: call.execute waits for the response on the
        // calling thread. Android rejects network I/O on its main thread, so this must run on a
        // worker thread.
        if (StringUtils.isEmpty(url)) {
            L.e(BaseInterface.class.getSimpleName(), "requestServer", "url is null");
            callBack.onResponse(-9997, "url is null", null);
        } else {
            // 1.网络判断
            if (Utils.isNetworkAccessiable(mContext)) {
                Response response = null;
                try {
                    // Request building sits inside the try, so an invalid URL here is reported as
                    // -9997 instead of being thrown to the caller.
                    String reqUrl = getRequestUrl(method, url, params);
                    Request.Builder builder = new Request.Builder().tag(mContext).url(reqUrl);
                    // Only POST sets a body. Any other HttpMethod keeps OkHttp's default GET, so
                    // the chosen method reaches only getRequestUrl and the log.
                    if (method == HttpMethod.POST) {
                        RequestBody requestBody = getRequestParams(params);
                        builder.post(requestBody);
                    }
                    OkHttpClient mHttpClient = mOkHttpClient;
                    Request getRequest = builder.build();
                    Call call = !(mHttpClient instanceof OkHttpClient) ? mHttpClient.newCall(getRequest) : OkHttp3Instrumentation.newCall(mHttpClient, getRequest);
                    response = call.execute();
                    // A null response returns without calling the callback at all.
                    if (response == null)
                        return;
                    if (response.isSuccessful()) {
                       String result = response.body().string();
                        if (!StringUtils.isEmpty(result)) {
                            // 2.显示返回结果的日志
                            showLog(url, method, params, result);
                            callBack.onResponse(0, "request successful", result);
                        } else {
                            L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                            callBack.onResponse(-9997, "response is null", null);
                        }
                    } else {
                        if (response.code() == 408) {
                            L.e(BaseInterface.class.getSimpleName(), "requestServer", "time out");
                            callBack.onResponse(-9998, "time out", null);
                        } else {
                            L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                            callBack.onResponse(-9997, "response is null", null);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are printed and reported to the callback as -9997.
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                    callBack.onResponse(-9997, "response is null", null);
                }
            } else {
                L.e(BaseInterface.class.getSimpleName(), "requestServer", "net connection fail");
                callBack.onResponse(-9999, "net connection fail", null);
            }
        }
    }


    /**
     * 异步请求服务器
     *
     * @param url    请求链接地址
     * @param method 请求类型
     * @param params 请求参数
     */
    public void syncRequestServer(final String url, final HttpMethod method, final Map<String, String> params,
                                  final HttpResponseEntityCallBack<String> callBack) {
        // Follows requestServer's flow but enqueues the call, so the callback fires later on
        // OkHttp's dispatcher thread and any UI work in it needs a hop to the main thread.
        if (StringUtils.isEmpty(url)) {
            L.e(BaseInterface.class.getSimpleName(), "requestServer", "url is null");
            callBack.onResponse(-9997, "url is null", null);
        } else {
            // 1.封装请求URL
            String reqUrl = getRequestUrl(method, url, params);
            L.e("zhangsan", "***** 接口请求url打印 *****  reqUrl= " + reqUrl);
            final Request.Builder builder = new Request.Builder().tag(mContext).url(reqUrl);
            // As in requestServer, only POST gets a body and a method; every other value is sent
            // as GET.
            if (method == HttpMethod.POST) {
                RequestBody requestBody = getRequestParams(params);
                builder.post(requestBody);
            }
            if (Utils.isNetworkAccessiable(mContext)) {
                OkHttpClient mHttpClient = mOkHttpClient;
                Request postRequest = builder.build();
                Call call = !(mHttpClient instanceof OkHttpClient) ? mHttpClient.newCall(postRequest) : OkHttp3Instrumentation.newCall(mHttpClient, postRequest);
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!call.isCanceled()) {
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    if (!StringUtils.isEmpty(result)) {
                                        // 2.显示返回结果的日志
                                        showLog(url, method, params, result);
                                        callBack.onResponse(0, "request successful", result);
                                    } else {
                                        L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                                        callBack.onResponse(-9997, "response is null", null);
                                    }
                                } else {
                                    if (response.code() == 408) {
                                        L.e(BaseInterface.class.getSimpleName(), "requestServer", "time out");
                                        callBack.onResponse(-9998, "time out", null);
                                    } else {
                                        L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                                        callBack.onResponse(-9997, "response is null", null);
                                    }
                                }
                            } else {
                                L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
                                callBack.onResponse(-9997, "response is null", null);
                            }
                        } else {
                            L.e(BaseInterface.class.getSimpleName(), "requestServer", "call is canceled");
                            callBack.onResponse(-9997, "call is canceled", null);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The exception message is only logged; the callback gets the generic
                        // -9997 "response is null".
                        L.e(BaseInterface.class.getSimpleName(), "requestServer", e.getMessage());
                        callBack.onResponse(-9997, "response is null", null);
                    }
                });
            } else {
                L.e(BaseInterface.class.getSimpleName(), "requestServer", "net connection fail");
                callBack.onResponse(-9999, "net connection fail", null);
            }
        }
    }

    /**
     * 获取请求URL
     *
     * @param method 请求类型
     * @param url    请求地址
     * @param params 请求参数
     * @return 封装好的请求地址
     */
    public abstract String getRequestUrl(HttpMethod method, String url, Map<String, String> params);

    /**
     * @Title: setContext
     * @Description: 设置context
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * @Title: getContext
     * @Description: 返回成员变量context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 请求接口函数
     *
     * @param context 接口请求上下文
     */
    public BaseInterface(Context context) {
        // The context is stored through setContext after the field initialiser has already fetched
        // the client.
        this.setContext(context);
    }

    /**
     * 打印接口数据信息
     *
     * @param url    请求链接
     * @param method 请求类型
     * @param params 请求参数
     * @param result 请求结果
     */
    public void showLog(String url, HttpMethod method, Map<String, String> params, String result) {
        // Builds one JSON object holding url, method, result and, when params is not null, the
        // params. It logs that object at info level; a JSONException from put is printed and the
        // log line is skipped.
        JSONObject jsonObject = null;
        if (params != null) {
            jsonObject = new JSONObject(params);
        }
        JSONObject log = new JSONObject();
        try {
            log.put("url", url);
            log.put("method", method);
            if (jsonObject != null) {
                log.put("params", jsonObject);
            }
            log.put("result", result);
            L.i(BaseInterface.class.getSimpleName(), "showLog", "请求" + ((log instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(log) : log.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
