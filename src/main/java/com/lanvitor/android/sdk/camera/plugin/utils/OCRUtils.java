/*
 * Turns a captured image into recognized fields in up to three stages: an optional
 * border-processing route crops the image, the bitmap is uploaded to get a URL, and that URL is
 * posted as a form to the recognize endpoint. Upload goes through the KirinUpload route when that
 * module is registered, otherwise through UploadUtils.upload. The blocking HTTP request in
 * recognizePhoto runs on an RxJava io thread, and results come back on the main thread, where
 * loading is hidden and the caller's callback is invoked through CameraContext. On failure a toast
 * is shown and the camera is restarted.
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

import io.reactivex.Observable;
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
public class OCRUtils {

    /**
     * Appended directly to DefaultCameraSdk.getRecognizeBaseUrl() with no separator handling.
     */
    private static final String RECOGNIZE_API = "/ocr/imageRecognize.json";

    private static final String OCR_PARAM_CODE = "code";
    private static final String OCR_PARAM_FILETYPE = "fileType";
    private static final String OCR_PARAM_ROLETYPE = "roleType";
    private static final String OCR_PARAM_FILEURL = "fileUrl";


    /**
     * Entry point for an image path: sourceImage is either handed to the borderProcess route or
     * loaded directly. The routed case is asynchronous and continues only when its result map
     * carries a Bitmap under convertImage; any other result ends the flow without showing loading
     * or calling the callback.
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
            // Runs synchronously on the caller's thread, unlike the routed branch, and recognizes
            // the image uncropped.
            Bitmap bitmap = CommonUtils.loadBitmap(sourceImage);
            startRecognize(mCameraContext, mCameraPlugin, callback, bitmap, fileType);
        }
    }

    /**
     * Sends the url of an uploaded image to the recognize service.
     *
     * @param photoPath url of the uploaded image.
     * @param fileType file type passed to the service.
     * @return map with "success" and "data"; data holds the recognized fields and "imageUrl".
     */
    public static HashMap<String, Object> recognizePhoto(String photoPath, String fileType){
        // The app name doubles as the code form field, and roleType is fixed to application.
        String code = DefaultCameraSdk.getAppName();
        FormBody formBody = new FormBody.Builder()
                .add(OCR_PARAM_ROLETYPE, "application")
                .add(OCR_PARAM_CODE, code)
                .add(OCR_PARAM_FILEURL, photoPath)
                .add(OCR_PARAM_FILETYPE, fileType)
                .build();

        HashMap<String, Object> hashMap = new HashMap<>();

        Request request = new Request.Builder()
                .url(DefaultCameraSdk.getRecognizeBaseUrl() + RECOGNIZE_API)
                .post(formBody)
                .build();

        // Stays false unless the response is 2xx, has a body, parses, and reports success, so
        // every other outcome yields success false.
        boolean uploadSuccess = false;
        HashMap<String, Object> dataMap = new HashMap<>();
        try {
            // A non-null client has its call built through OkHttp3Instrumentation.newCall;
            // execute() then blocks, which is why startRecognize runs this method on
            // Schedulers.io().
            OkHttpClient client = DefaultCameraSdk.getOkHttpClient();
            Call call;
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
                    // Gson returns null for an empty body, and a null ocrResult or null data then
                    // throws inside the try, which ends as success false.
                    OCRResult ocrResult = NBSGsonInstrumentation.fromJson(gson, bodyString, OCRResult.class);
                    if (ocrResult.isSuccess()) {
                        // Keys from the service's ocrResult map are copied flat, so they sit
                        // beside imageUrl at the same level of data.
                        dataMap.putAll(ocrResult.getData().getOcrResult());

                        uploadSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
            // Network and parse exceptions are swallowed here; the caller only sees success false.
            String message = e.getMessage();
        }

        // Added after the recognized fields, so it replaces any imageUrl key from the service and
        // is present even on failure, letting the caller still use the uploaded image.
        dataMap.put("imageUrl", photoPath);

        hashMap.put("data", dataMap);
        hashMap.put("success", uploadSuccess);
        return hashMap;
    }

    /**
     * Shows loading, uploads the bitmap, recognizes the returned URL and reports back; every
     * branch here hides loading, apart from an upload failure while the activity is null.
     */
    @SuppressLint("CheckResult")
    public static void startRecognize(final CameraContext mCameraContext, final CameraPlugin mCameraPlugin, final String callback, Bitmap bitmap, final String fileType) {
        mCameraContext.showLoading("开始识别");
        if (RouteModules.get("KirinUpload") != null) {//use KirinUpload
            // The bitmap is written to a file because the KirinUpload route takes a file path
            // rather than a Bitmap.
            File goalFile = CameraFileUtils.getOutputPicFile(mCameraContext.getActivity(), fileType + "_temp");
            CameraFileUtils.saveBitmapFile(bitmap, goalFile);
            String url = DefaultCameraSdk.getScheme() + "://request/KirinUpload?path=" + goalFile.getAbsolutePath();
            Router.parse(url).call(mCameraContext.getActivity(), new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    boolean success = false;
                    Object success1 = result.get("success");

                    // Only a Boolean true counts; a missing key, a string value or any other type
                    // is treated as failure.
                    if (success1 instanceof Boolean && (boolean) success1) {
                        success = true;
                    }
                    if (success) {
                        // The route's data map must hold imageUrl as a String; recognition then
                        // runs on an io thread because recognizePhoto blocks.
                        String imageUrl = (String) ((HashMap) result.get("data")).get("imageUrl");
                        Observable.just(imageUrl)
                                .map(new Function<String, HashMap<String, Object>>() {
                                    @Override
                                    public HashMap<String, Object> apply(String s) throws Exception {
                                        return recognizePhoto(s, fileType);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<HashMap<String, Object>>() {
                                    @Override
                                    public void accept(HashMap<String, Object> result) throws Exception {
                                        mCameraContext.hideLoading();
                                        // result is recognizePhoto's map, so a rejected
                                        // recognition still lands here with success false rather
                                        // than in the error consumer, since recognizePhoto catches
                                        // request and parse exceptions.
                                        mCameraContext.invokeCallback(mCameraPlugin, callback, result);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Reached when the chain itself throws; the user sees the
                                        // recognition-failed toast and the camera is restarted.
                                        mCameraContext.hideLoading();
                                        mCameraContext.showToast(R.drawable.camera_plugin_icon_fail, "识别失败");
                                        mCameraContext.getCameraController().restartCamera();
                                    }
                                });
                    } else {
                        final Activity activity = mCameraContext.getActivity();
                        if (activity != null) {
                            // Posted to the UI thread because the route's callback thread is not
                            // fixed here; with no activity nothing is reset.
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
            // UploadUtils.upload emits the uploaded URL; its errors, like exceptions thrown in the
            // map step, go to the error consumer below.
            UploadUtils.upload(bitmap)
                    .map(new Function<String, HashMap<String, Object>>() {
                        @Override
                        public HashMap<String, Object> apply(String s) throws Exception {
                            return recognizePhoto(s, fileType);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HashMap<String, Object>>() {
                        @Override
                        public void accept(HashMap<String, Object> result) throws Exception {
                            mCameraContext.hideLoading();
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
