/*
 * Keeps one lazily created OkHttp client with 60-second connect, read and write timeouts, and lets
 * callers fetch it or cancel its calls through its dispatcher. Cancelling covers either every call
 * or only those whose request tag equals a given object; release() cancels everything.
 */
package com.renvenix.technician.diagnose.sdk.network.interfaces;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

@Instrumented
@NBSInstrumented
public class HttpMsgCenter {

    private OkHttpClient mOkHttpClient;

    private HttpMsgCenter() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        boolean isBuilder = builder instanceof OkHttpClient.Builder;
        // The builder is a non-null OkHttpClient.Builder, so isBuilder is true and the client
        // comes from NBSOkHttp3Instrumentation.builderInit.
        mOkHttpClient = !isBuilder ? !isBuilder ? builder.build() : OkHttp3Instrumentation.builderInit(builder) : NBSOkHttp3Instrumentation.builderInit(builder);
    }

    private static HttpMsgCenter instance;

    public static HttpMsgCenter builder() {
        if (instance == null) {
            synchronized (HttpMsgCenter.class) {
                // The second null test runs under the class lock, so two threads that both saw
                // null do not each build a client.
                if (instance == null) {
                    instance = new HttpMsgCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequest() {
        if (mOkHttpClient == null)
            return;

        mOkHttpClient.dispatcher().cancelAll();
    }


    /**
     * 取消指定tag请求
     */
    public void cancelRequestTag(Object tag) {
        if (mOkHttpClient == null)
            return;

        // tag must not be null, since its equals is called. Queued and running calls are both
        // scanned, so a matching call is cancelled in either state.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }

        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }


    public OkHttpClient getHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 释放请求
     */
    public void release() {
        cancelAllRequest();
    }
}
