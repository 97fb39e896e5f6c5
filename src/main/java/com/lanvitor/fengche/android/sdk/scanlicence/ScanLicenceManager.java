/*
 * Holds the HTTP client, recognition base URL and model-connect listener in static fields that
 * init sets once and that the getters read, and launches the scan result screen. Nothing enforces
 * calling init first: getRecognizeBaseUrl only logs when the URL is missing, while getOkHttpClient
 * builds and keeps a default client. go2ResultInfoAct packs the recognition model and routing data
 * into an Intent and starts the result activity for a result.
 */
package com.lanvitor.fengche.android.sdk.scanlicence;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.result.ScanResultActivity;

import okhttp3.OkHttpClient;

public class ScanLicenceManager {

    private static final String LOG_TAG = "ScanLicenceManager";
    /**
     * All three fields stay null until init runs; calling init again replaces them.
     */
    private static OkHttpClient okHttpClient;
    private static String recognizeBaseUrl;
    private static LicenceModelConnectListener connectListener;

    /**
     * 初始化ScanLicenceManager必须的成员变量
     *
     * @param okHttpClient    请求客户端
     * @param recognizeBaseUrl 识图服务域名
     * @param connectListener  识图服务取model参数的回调接口{@link LicenceModelConnectListener}
     */
    public static void init(OkHttpClient okHttpClient,
                            String recognizeBaseUrl,
                            LicenceModelConnectListener connectListener) {
        ScanLicenceManager.okHttpClient = okHttpClient;
        ScanLicenceManager.recognizeBaseUrl = recognizeBaseUrl;
        ScanLicenceManager.connectListener = connectListener;
    }

    /**
     * 获取外部注入的连接识图服务的上下文参数
     */
    public static LicenceModelConnectListener getModelConnectListener() {
        return connectListener;
    }

    /**
     * 获取识图服务域名的接口
     */
    public static String getRecognizeBaseUrl() {
        // The Throwable makes the log include the caller's stack trace; the empty or null value is
        // still returned.
        if (TextUtils.isEmpty(recognizeBaseUrl)) {
            Log.e(LOG_TAG, "sRecognizeBaseUrl is null...init?", new Throwable());
        }
        return recognizeBaseUrl;
    }

    /**
     * 获取客户端实例接口
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            Log.e(LOG_TAG, "sOkHttpClient is null...init?", new Throwable());
            // The fallback client is stored in the static field, so later calls reuse it until
            // init replaces it.
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * 启动识图结果页的接口
     *
     * @param context        发起跳转的页面
     * @param routerId    外部Router寻址的VC的Id标识
     * @param recognizeModel 传入识图结果页的识图结果信息
     */
    public static void go2ResultInfoAct(Activity context, int routerId, RecognizeModel recognizeModel) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra("RecognizeModel_Info", recognizeModel);
        intent.putExtra("__RouterId__", routerId);
        intent.putExtra("Result.NextStepInfo", "下一步");
        // Copies the launching activity's own extra_has_day flag onward, defaulting to false when
        // that intent lacks it.
        intent.putExtra("extra_has_day", context.getIntent().getBooleanExtra("extra_has_day", false));
        // The result comes back to the calling activity's onActivityResult with request code 273.
        context.startActivityForResult(intent, 273);
    }
}
