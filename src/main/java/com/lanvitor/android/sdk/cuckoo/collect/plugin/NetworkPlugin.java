/*
 * Acts as an OkHttp interceptor that fills one HttpBean per call, before and after passing the
 * request down the chain, and commits it under the "network" config. One shared instance is built
 * lazily by getInstance. A failed call is committed too and its IOException rethrown, so the HTTP
 * client's caller sees the same outcome as without the interceptor.
 */
package com.lanvitor.android.sdk.cuckoo.collect.plugin;

import android.app.Application;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.entity.HttpBean;
import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;
import com.lanvitor.android.sdk.hototogisu.collect.PluginConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Records each HTTP exchange that passes through it as an OkHttp interceptor ("network"):
 * request and response headers, bodies up to a limit, status and time taken.
 */
public class NetworkPlugin extends BasePlugin implements Interceptor {

    /**
     * Request bodies are cut to their first 3072 bytes, responses to 65536 bytes.
     */
    private static final long REQUEST_BODY_LIMIT = 3 * 1024;
    private static final long RESPONSE_BODY_LIMIT = 64 * 1024;
    /**
     * volatile makes the instance written inside the lock fully visible to threads that read it on
     * the unlocked first check.
     */
    private static volatile NetworkPlugin instance;

    private NetworkPlugin(Application application) {
        super(application);
    }

    /**
     * Double-checked locking: only the first caller's application is used; later arguments are
     * ignored.
     */
    public static NetworkPlugin getInstance(Application application) {
        if (instance == null) {
            synchronized (NetworkPlugin.class) {
                if (instance == null) {
                    instance = new NetworkPlugin(application);
                }
            }
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpBean bean = new HttpBean();
        bean.setUrl(request.url().toString());
        bean.setMethod(request.method());
        bean.setStartDate(System.currentTimeMillis());
        bean.setRequestHeader(toMap(request.headers()));
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // The body is copied into a buffer and only up to the limit is read; a 5000-byte body
            // yields its first 3072 bytes.
            bean.setRequestBody(buffer.readUtf8(Math.min(buffer.size(), REQUEST_BODY_LIMIT)));
        }
        if (Cuckoo.getCurrentActivity() != null) {
            bean.setVisibleViewName(Cuckoo.getCurrentActivity().getClass().getName());
        }
        // Wall-clock time stamps the start; nanoTime measures the duration so clock changes cannot
        // skew it.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            bean.setTotalDuration((System.nanoTime() - start) / 1000000);
            // The status field carries the exception text instead of a code, then the record is
            // committed before rethrowing.
            bean.setStatusCode("error: " + e.getMessage());
            commitManager.commitData(bean, pluginConfig);
            throw e;
        }
        // Nanoseconds to milliseconds: 250000000 ns becomes 250.
        bean.setTotalDuration((System.nanoTime() - start) / 1000000);
        bean.setStatusCode(String.valueOf(response.code()));
        bean.setResponseHeader(toMap(response.headers()));
        if (response.body() != null) {
            // peekBody copies up to the limit without consuming the body, so the caller can still
            // read the full response.
            bean.setResponseBody(response.peekBody(RESPONSE_BODY_LIMIT).string());
        }
        commitManager.commitData(bean, pluginConfig);
        return response;
    }

    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            // A repeated header name keeps only its last value, at the position of its first
            // occurrence.
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }

    @Override
    public PluginConfig getPluginConfig() {
        return new PluginConfig("network");
    }

    @Override
    public void notifyCommitData() {
    }
}
