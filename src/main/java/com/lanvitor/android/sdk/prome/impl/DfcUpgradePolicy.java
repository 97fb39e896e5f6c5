/*
 * Asks the version server whether this app build needs an upgrade. The constructor builds the
 * request URL once, from the environment-selected server, app code, sub type, app version and a
 * URL-encoded JSON of OS level and device model. checkUpgrade adds a token header when one is
 * available, sends the request asynchronously, checks the standard response and maps its data with
 * DfcUpgradeUtil. Every listener call is posted to the main thread through the handler, whatever
 * thread OkHttp uses.
 */
package com.lanvitor.android.sdk.prome.impl;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.check.CheckPolicy;
import com.lanvitor.android.sdk.prome.model.StandResp;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.utils.PlatformUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * <p>
 * 通过服务端版本接口进行升级的策略实现
 *
 */
@Instrumented
@NBSInstrumented
public class DfcUpgradePolicy implements CheckPolicy {

    private static final String URL_PREVIEW = "https://version-server.example/api/v1/app/piebridge/version";
    private static final String URL_DEBUG = "http://version-server-test.example/api/v1/app/piebridge/version";
    private static final String URL_RELEASE = "https://version-server.example/api/v1/app/piebridge/version";
    private static final String HOST_SUFFIX = "/app/piebridge/version";
    private static final String HOST_SUFFIX_REIKO = "/api/v1/app/piebridge/version";

    /**
     * Base addresses without a path, returned by getBaseUrl for the same environment choices.
     */
    private static final String URL_BASE_PREVIEW = "https://version-server.example";
    private static final String URL_BASE_DEBUG = "http://version-server-test.example";
    private static final String URL_BASE_RELEASE = "https://version-server.example";

    private OkHttpClient client;
    /**
     * Config values are read once in the constructor, so later config changes are not seen by this
     * instance.
     */
    private HttpUrl requestUrl;
    private Handler handler;

    public DfcUpgradePolicy(OkHttpClient client) {
        this.client = client;
        // Main-looper handler, so every listener call is delivered on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        Map<String, String> params = new HashMap<>();

        params.put("platformVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("device", Build.MODEL);

        String reqParams;
        try {
            // The params JSON, e.g. {"platformVersion":"33",...}, is percent-encoded here and
            // added below with addEncodedQueryParameter, so OkHttp does not encode it a second
            // time.
            reqParams = URLEncoder.encode(com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation.toString(new JSONObject(params)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset Java must support, so this branch is not expected. If it is
            // taken, params is sent empty.
            reqParams = "";
        }

        // HttpUrl.parse returns null for a string that is not an http or https URL, such as a
        // configured host without a scheme, and newBuilder then throws NullPointerException from
        // this constructor.
        requestUrl = HttpUrl.parse(getServerUrl())
                .newBuilder()
                .addQueryParameter("appCode", Prome.config.getAppCode())
                .addQueryParameter("subType", Prome.config.getSubType())
                .addQueryParameter("osType", "android")
                .addQueryParameter("version", PlatformUtils.getAppVersion())
                .addEncodedQueryParameter("params", reqParams)
                .build();
    }

    /**
     * Picks the server base from the configured server type. Type 1 gives the test server, 2 and 3
     * the preview server, and 4 the configured host as given, even if empty. Any other type gives
     * the configured host when it is non-empty, otherwise the release base.
     */
    public static String getBaseUrl() {
        String url;

        // 根据服务端环境选择地址
        int selectServerType = Prome.config.getServerType();
        switch (selectServerType) {
            case 1: {
                url = URL_BASE_DEBUG;
                break;
            }
            case 2:
            case 3: {
                url = URL_BASE_PREVIEW;
                break;
            }
            case 4: {
                url =  Prome.config.getServerHost();
                break;
            }
            default: {
                if (!TextUtils.isEmpty(Prome.config.getServerHost())) {
                    url = Prome.config.getServerHost();
                } else {
                    url = URL_BASE_RELEASE;
                }
                break;
            }
        }
        return url;
    }

    public static String getServerUrl() {
        String url;

        // 根据服务端环境选择地址
        int selectServerType = Prome.config.getServerType();
        switch (selectServerType) {
            case 1: {
                url = URL_DEBUG;
                break;
            }
            case 2:
            case 3: {
                url = URL_PREVIEW;
                break;
            }
            case 4: {
                // With an empty host this yields only the suffix path, which has no scheme and
                // fails to parse in the constructor.
                url =  Prome.config.getServerHost() + HOST_SUFFIX;
                break;
            }
            default: {
                if (!TextUtils.isEmpty(Prome.config.getServerHost())) {
                    url = Prome.config.getServerHost() + HOST_SUFFIX;
                } else {
                    url = URL_RELEASE;
                }
                break;
            }
        }
        return url;
    }

    @Override public void checkUpgrade(final CheckListener callback) {


        Request.Builder builder = new Request.Builder()
                .url(requestUrl);

        // The header is sent only when a getter is configured and returns a non-empty token. Each
        // read calls getAppToken again.
        if (Prome.config.getTokenGetter() != null
                && !TextUtils.isEmpty(Prome.config.getTokenGetter().getAppToken())) {
            builder.addHeader("token", Prome.config.getTokenGetter().getAppToken());
        }

        Request request = builder.build();

        okhttp3.OkHttpClient okHttpClient = client;
        // Any OkHttpClient is routed through the Welvilio newCall wrapper; the plain newCall branch
        // is taken only for a null client.
        Call call = (!(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation.newCall(okHttpClient,request));

        // OkHttp runs these callbacks on a worker thread, which is why each listener call below is
        // posted to the handler.
        call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override public void run() {
                        callback.checkFailed();
                    }
                });
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status or a missing body skips parsing and reaches checkFailed at the
                // end.
                if (response.isSuccessful() && response.body() != null){
                    String bodyStr = response.body().string();
                    // string() reads the whole body, so the response can be closed before the text
                    // is parsed.
                    response.close();

                    try {
                        JSONObject respObj = new JSONObject(bodyStr);
                        // Success is checked on a raw JSONObject first. The body is then parsed
                        // again into StandResp, which must also report success and carry data.
                        if (respObj.optBoolean("success")){
                            StandResp resp = NBSGsonInstrumentation.fromJson(new Gson(), bodyStr, StandResp.class);
                            if (resp.isSuccess()
                                    && resp.getData() != null) {
                                final UpgradeInfo upgradeInfo = DfcUpgradeUtil.map(resp.getData());

                                // 0 means no upgrade, following the codes from
                                // DfcUpgradeUtil.getUpgradeStrategy.
                                if (upgradeInfo.getUpgradeStrategy() != 0) {
                                    //需要升级
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.hasUpgrade(upgradeInfo);
                                        }
                                    });
                                } else {
                                    handler.post(new Runnable() {
                                        @Override public void run() {
                                            callback.noUpgrade();
                                        }
                                    });
                                }

                                // Returning here skips the trailing checkFailed, so only this path
                                // reports hasUpgrade or noUpgrade.
                                return;
                            }
                        }
                    } catch (Exception e){
                        // Malformed JSON or mapping errors are only printed, then reported as
                        // checkFailed below.
                        e.printStackTrace();
                    }

                }

                // Reached for an HTTP error, an empty body, success false, null data or a parse
                // exception.
                handler.post(new Runnable() {
                    @Override public void run() {
                        callback.checkFailed();
                    }
                });
            }
        });
    }

}
