/*
 * Sends a form-encoded OCR request for an already uploaded image and reports the outcome to an
 * Android Handler. recognizePhoto runs the HTTP call synchronously on the calling thread. It takes
 * the client and base URL from OCRManager and parses the reply with the Gson shared by
 * UploadUtils.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.os.Handler;
import android.os.Message;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
@NBSInstrumented
public class OCRUtils {

    private static final String RECOGNIZE_API = "/ocr/imageRecognize.json";

    private static final String OCR_PARAM_ROLETYPE = "roleType";

    private static final String OCR_PARAM_CODE = "code";

    private static final String OCR_PARAM_FILEURL = "fileUrl";

    private static final String OCR_PARAM_FILETYPE = "fileType";

    public static void recognizePhoto(String imageUrl, String fileType, Handler handler) {
        // The host app name is sent as the code, and the fixed fallback value is used when no host
        // info is registered.
        final String code = Sdk.getHostInfo() != null ? Sdk.getHostInfo().getAppName() : "imagestore";

        FormBody formBody = new FormBody.Builder()
                .add(OCR_PARAM_ROLETYPE, "application")
                .add(OCR_PARAM_CODE, code)
                .add(OCR_PARAM_FILEURL, imageUrl)
                .add(OCR_PARAM_FILETYPE, fileType)
                .build();
        // The result map is sent as message.obj; it ends up with imageUrl and success, and holds
        // ocrResult only when recognition succeeded.
        HashMap<String, Object> data = new HashMap<>();
        boolean success = false; // 是否识别成功

        try {
            // Built inside the try: a base URL that init never set makes it throw.
            final Request request = new Request.Builder()
                    .url(OCRManager.getRecognizeBaseUrl() + RECOGNIZE_API)
                    .post(formBody)
                    .build();

            Response response = OkHttp3Instrumentation.newCall(OCRManager.getOkHttpClient(), request).execute();
            if (response.isSuccessful()) {
                final ResponseBody body = response.body();
                if (body != null) {
                    final String json = body.string();
                    final Gson gson = UploadUtils.getGson();
                    OCRRequestResult ocrRequestResult = NBSGsonInstrumentation.fromJson(gson, json, OCRRequestResult.class);
                    // If getData() is null, the exception thrown here is swallowed by the catch
                    // below, as network and parse errors are, and success stays false.
                    if (ocrRequestResult.isSuccess()) {
                        // 检测成功
                        data.put("ocrResult", ocrRequestResult.getData().getOcrResult());
                        success = true;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Reached after success, failure or any caught exception alike, so each call sends the
        // handler one result message followed by one empty message.
        final Message message = Message.obtain();
        message.what = 51; // 识别结果消息
        data.put("imageUrl", imageUrl);
        data.put("success", success);
        message.obj = data;

        handler.sendMessage(message);
        handler.sendEmptyMessage(34);
    }

}
