/*
 * Same capture, crop and upload flow as the OCR utility, but aimed at the qualified prove
 * endpoint, which receives the uploaded image URL as qualifiedProveUrl. When the KirinUpload route
 * is registered, the upload result goes straight to the callback and no service request is made;
 * only the UploadUtils branch calls recognizePhoto, on an io thread with results delivered on the
 * main thread. Either way the caller gets a map with success and data, and failures show a toast
 * and restart the camera.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteModules;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.common.bean.OCRResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
@NBSInstrumented
public class QCRecognizeUtils {
    /**
     * Posted to the same base URL as OCR recognition, DefaultCameraSdk.getRecognizeBaseUrl().
     */
    private static final String RECOGNIZE_API = "/v1/order/orderapi/qualifiedProve.json";
    private static final String OCR_PARAM_CODE = "code";
    private static final String OCR_PARAM_FILETYPE = "fileType";
    private static final String OCR_PARAM_ROLETYPE = "roleType";
    private static final String OCR_PARAM_FILEURL = "fileUrl";

    /**
     * Form field that carries the uploaded image URL to this endpoint in place of fileUrl.
     */
    private static  final  String QUALIFIED_PROVE_URL = "qualifiedProveUrl";


    /**
     * sourceImage is a path handed to the borderProcess route when that module exists, or loaded
     * directly otherwise. In the routed case the flow continues only if the result carries a
     * Bitmap under convertImage, so any other result stops without loading or a callback.
     */
    public static void cropAndRecognize(final CameraContext mCameraContext, final CameraPlugin mCameraPlugin,
                                        final String callback, String sourceImage, final String fileType) {
        String mScheme = DefaultCameraSdk.getScheme();
        if (RouteModules.get("borderProcess") != null) {
            String url = mScheme + "://open/borderProcess?sourceImage=" + sourceImage;
            Router.parse(url).call(mCameraContext.getActivity(), new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    Object objSourceImage = result.get("convertImage");
                    if (objSourceImage instanceof Bitmap) {
                        startRecognize(mCameraContext, mCameraPlugin, callback, (Bitmap) objSourceImage, fileType);
                    }
                }
            });
        } else {
            Bitmap bitmap = CommonUtils.loadBitmap(sourceImage);
            startRecognize(mCameraContext, mCameraPlugin, callback, bitmap, fileType);
        }
    }

    /**
     * Sends the url of an uploaded image to the qualified prove service.
     *
     * @param photoPath url of the uploaded image.
     * @return map with "success" and "data"; data holds the recognized fields and "imageUrl".
     */
    public static HashMap<String, Object> recognizePhoto(String photoPath){
        // The form carries the image URL, a fixed roleType and the app name as code; unlike OCR
        // recognition, no fileType is sent.
        String code = DefaultCameraSdk.getAppName();
        FormBody formBody = new FormBody.Builder()
                .add(QUALIFIED_PROVE_URL, photoPath)
                .add(OCR_PARAM_ROLETYPE, "application")
                .add(OCR_PARAM_CODE, code)
                .build();

        HashMap<String, Object> hashMap = new HashMap<>();
        Request request = new Request.Builder()
                .url(DefaultCameraSdk.getRecognizeBaseUrl() + RECOGNIZE_API)
                .post(formBody)
                .build();

        // False unless the call returns 2xx with a body whose parsed OCRResult reports success.
        boolean uploadSuccess = false;
        HashMap<String, Object> dataMap = new HashMap<>();
        try {
            OkHttpClient client = DefaultCameraSdk.getOkHttpClient();
            Call call;
            // A non-null client has its call built by OkHttp3Instrumentation.newCall; execute()
            // blocks, so this must stay off the main thread, as startRecognize arranges through
            // Schedulers.io().
            if (client instanceof OkHttpClient) {
                call = OkHttp3Instrumentation.newCall(client, request);
            } else {
                call = client.newCall(request);
            }

            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if ( body != null) {
                    String bodyString = body.string();
                    Gson gson = new Gson();
                    // The reply is parsed into the same OCRResult shape as OCR recognition; an
                    // empty body makes Gson return null, and the next call throws into the catch.
                    OCRResult ocrResult = NBSGsonInstrumentation.fromJson(gson, bodyString, OCRResult.class);
                    if (ocrResult.isSuccess()) {
                        dataMap.putAll(ocrResult.getData().getOcrResult());

                        uploadSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
            // Request and parse failures collapse to success false, with data holding only
            // imageUrl.
            String message = e.getMessage();
        }

        // Written last, so it replaces any imageUrl key copied from the service response.
        dataMap.put("imageUrl", photoPath);

        hashMap.put("data", dataMap);
        hashMap.put("success", uploadSuccess);
        return hashMap;
    }

    /**
     * Shows loading and uploads the bitmap; fileType only serves to name the temp file for the
     * route upload.
     */
    @SuppressLint("CheckResult")
    public static void startRecognize(final CameraContext mCameraContext, final CameraPlugin mCameraPlugin, final String callback, Bitmap bitmap, final String fileType) {
        mCameraContext.showLoading("开始识别");
        if (RouteModules.get("KirinUpload") != null) {//use KirinUpload
            File goalFile = CameraFileUtils.getOutputPicFile(mCameraContext.getActivity(), fileType + "_temp");
            // Saved to disk because the KirinUpload route takes a file path.
            CameraFileUtils.saveBitmapFile(bitmap, goalFile);
            String url = DefaultCameraSdk.getScheme() + "://request/KirinUpload?path=" + goalFile.getAbsolutePath();
            Router.parse(url).call(mCameraContext.getActivity(), new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    boolean success = false;
                    Object success1 = result.get("success");

                    // Only a Boolean true counts as success; any other value, or no value, goes to
                    // the failure branch.
                    if (success1 instanceof Boolean && (boolean) success1) {
                        success = true;
                    }
                    if (success) {
                        String imageUrl = (String) ((HashMap<String, Object>) result.get("data")).get("imageUrl");
                        //直接返回上传结果，不再识别
                        mCameraContext.hideLoading();
                        // The callback receives the route's own map, so its shape is whatever
                        // KirinUpload returns rather than recognizePhoto's. These calls run on the
                        // route's callback thread, whereas the failure branch posts to the UI
                        // thread.
                        mCameraContext.invokeCallback(mCameraPlugin, callback, result);
                    } else {
                        final Activity activity = mCameraContext.getActivity();
                        if (activity != null) {
                            // Runs the reset on the UI thread; with no activity the loading
                            // indicator is left as is.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCameraContext.hideLoading();
                                    mCameraContext.showToast(R.drawable.camera_plugin_icon_fail, "上传失败");
                                    mCameraContext.getCameraController().restartCamera();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // Only this branch contacts the qualified prove endpoint; upload errors and exceptions
            // thrown in the chain reach the error consumer.
            UploadUtils.upload(bitmap)
                    .map(new Function<String, HashMap<String, Object>>() {
                        @Override
                        public HashMap<String, Object> apply(String s) throws Exception {
                            return recognizePhoto(s);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HashMap<String, Object>>() {
                        @Override
                        public void accept(HashMap<String, Object> result) throws Exception {
                            mCameraContext.hideLoading();
                            // A rejected request still arrives here with success false, because
                            // recognizePhoto catches request and parse exceptions.
                            mCameraContext.invokeCallback(mCameraPlugin, callback, result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mCameraContext.hideLoading();
                            mCameraContext.showToast(R.drawable.camera_plugin_icon_fail, "识别失败");
                            mCameraContext.getCameraController().restartCamera();
                        }
                    });
        }
    }
}
