/*
 * Runs the capture-to-recognition pipeline on a single worker thread. saveThenRecPhoto writes the
 * JPEG bytes and crops the file to the scan mask. recognizePhoto uploads it, posts the resized
 * image URL to the recognition endpoint and parses the reply into a RecognizeModel. The outcome
 * returns only as handler messages: loading, cancel-loading, a result model or an error string.
 * Preview starts queued by CameraPreview through executeTask share the same thread, so they and
 * the photo jobs run strictly in submission order.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.view;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.android.sdk.scanlicence.ScanLicenceManager;
import com.lanvitor.fengche.android.sdk.scanlicence.api.RecognizeApi;
import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.LicenceImageHandler;
import com.lanvitor.fengche.android.sdk.scanlicence.util.CameraUtil;
import com.lanvitor.fengche.android.sdk.scanlicence.util.ImageUtil;
import com.lanvitor.fengche.android.sdk.scanlicence.util.UploadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CameraActionImp implements ICameraAction {
    /**
     * Created on first use with one thread, so tasks never overlap.
     */
    private ExecutorService executor;
    private final Handler handler;
    /**
     * Uses CameraPreview's name, so this class and the preview log under the same tag.
     */
    private static final String logTag = CameraPreview.class.getSimpleName();

    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public CameraActionImp(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void executeTask(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    /**
     * 同步上传图片
     *
     * @param file 要上传的图片
     * @return 远程路径
     */
    @Nullable
    public String uploadImage(File file) {
        if (file == null) {
            return null;
        }
        // The upload is keyed by the file's MD5 and runs synchronously on the calling worker
        // thread; a null or empty path means it failed.
        String remote_path = UploadUtils.getInstance(ScanLicenceManager.getOkHttpClient(), ImageUtil.md5sum(file), file.getAbsolutePath()).syncPutObjectFromLocalFile();
        if (!TextUtils.isEmpty(remote_path)) {
            Log.e(logTag, "Image remoteUrl is=>" + remote_path);
        }
        return remote_path;
    }

    @Override
    public void saveThenRecPhoto(final byte[] data, final File file
            , final int screenWidth, final int screenHeight
            , final int maskWidth, final int maskHeight, final int maskLeft, final int maskTop) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    // recognizePhoto sends MSG_LOADING again; the screen ignores the repeat while
                    // its dialog is showing.
                    handler.sendEmptyMessage(LicenceImageHandler.MSG_LOADING);
                    fos = new FileOutputStream(file);
                    fos.write(data);
                    // The file is closed before clipPhoto reads it back. The mask edges are then
                    // given as fractions of the screen: a 1080x1920 screen with a 900x600 mask at
                    // (90, 660) gives left 0.083, right 0.917, top 0.344, bottom 0.656. The 1.0f
                    // forces float division.
                    fos.close();
                    // 按扫描框比例裁剪照片
                    CameraUtil.clipPhoto(file
                            , maskLeft / (screenWidth * 1.0f)
                            , (maskLeft + maskWidth) / (screenWidth * 1.0f)
                            , maskTop / (screenHeight * 1.0f)
                            , (maskTop + maskHeight) / (screenHeight * 1.0f));
                    recognizePhoto(file);
                } catch (Exception e) {
                    // On this path only cancel-loading is sent, with no error or result message,
                    // so the screen shows no toast and its preview stays paused.
                    Log.e(logTag, e.getMessage(), e);
                    handler.sendEmptyMessage(LicenceImageHandler.MSG_CANCEL_LOADING);
                }
            }
        });
    }

    /**
     * Blocks on both the upload and the HTTP call. If the upload fails, the error string is sent.
     * Otherwise, unless an exception escapes, exactly one result message goes out: the parsed
     * model for a successful response with a parsable body, or else ERROR_MODEL. Loading is
     * cancelled at the end.
     */
    public void recognizePhoto(File file) {
        handler.sendEmptyMessage(LicenceImageHandler.MSG_LOADING);
        Uri localUri = Uri.fromFile(file);
        String remoteUrl = uploadImage(file);
        boolean isHandled = false;
        if (!TextUtils.isEmpty(remoteUrl)) {
            // The recogniser gets the URL built by getResizeImageUrl with 1.5f, while the model
            // keeps the plain upload URL.
            String resizeUrl = ImageUtil.getResizeImageUrl(remoteUrl, 1.5f);
            Log.e(logTag, "resizeUrl==>" + resizeUrl);
            //调用识别接口
            String code;
            // When no host info is registered, the business-line code falls back to a fixed value.
            if (Sdk.getHostInfo() != null) {
                code = Sdk.getHostInfo().getAppName();
            } else {
                code = "imagestore";
            }
            FormBody requestBody = new FormBody.Builder()
                    .add(RecognizeApi.PARAM_FILE_URL, resizeUrl)
                    .add(RecognizeApi.PARAM_FILE_TYPE, RecognizeApi.PIC_TYPE)
                    .add(RecognizeApi.PARAM_ROLE_TYPE, "application")
                    .add(RecognizeApi.PARAM_CODE, code)
                    .build();

            Request request = new Request.Builder().url(ScanLicenceManager.getRecognizeBaseUrl() + RecognizeApi.RECOGNIZE_API).post(requestBody).build();
            try {
                Call call = NBSOkHttp3Instrumentation.newCall(ScanLicenceManager.getOkHttpClient(),request);
                Response response = call.execute();

                // These paths are set only after execute returns, so when the call throws, the
                // fallback ERROR_MODEL still holds whatever paths it had before.
                RecognizeModel.ERROR_MODEL.setLocalPhotoPath(localUri.toString());
                RecognizeModel.ERROR_MODEL.setRemoteUri(remoteUrl);
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json = body.string();
                        Gson gson = UploadUtils.getGson();
                        RecognizeModel recognizeModel = NBSGsonInstrumentation.fromJson(gson,json,RecognizeModel.class);
                        if (recognizeModel != null) {
                            recognizeModel.setRemoteUri(remoteUrl);
                            recognizeModel.setLocalPhotoPath(localUri.toString());
                            isHandled = sendResultMessage(recognizeModel);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage(), e);
            }
            if (!isHandled) {
                sendResultMessage(RecognizeModel.ERROR_MODEL);
            }
        } else {
            sendErrorMessage("图片上传失败,请重试");
        }
        handler.sendEmptyMessage(LicenceImageHandler.MSG_CANCEL_LOADING);
    }

    private void sendErrorMessage(String msg) {
        Message message = Message.obtain();
        message.what = LicenceImageHandler.MSG_HANDLE_ERROR_INFO;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Always returns true; recognizePhoto uses it only to mark that a result was posted.
     */
    private boolean sendResultMessage(RecognizeModel recognizeModel) {
        Message message = Message.obtain();
        message.what = LicenceImageHandler.MSG_HANDLE_DATA;
        message.obj = recognizeModel;
        handler.sendMessage(message);
        return true;
    }
}
