/*
 * Uploads an image as JPEG bytes to an HTTP endpoint and returns the stored path, or null on
 * failure. A bitmap or file path is turned into bytes, and the hex MD5 of those bytes becomes the
 * upload's file name. The bytes go out as a multipart POST, and the JSON reply is parsed into an
 * UploadResult. upload wraps the same blocking call in an Observable that runs it when subscribed.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.graphics.Bitmap;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.common.bean.UploadResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@Instrumented
@NBSInstrumented
public class UploadUtils {

    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
    /**
     * Sent as the "dir" form field of every upload.
     */
    private static final String prePath = "files/default/";

    public static String syncPutObjectFromBitmap(Bitmap bitmap) throws NoSuchAlgorithmException {
        byte[] bytes = CommonUtils.bmpToByteArray(bitmap);
        return uploadBytes(bytes);
    }

    public static String syncPutObjectFromFile(String path) throws NoSuchAlgorithmException {
        return syncPutObjectFromBitmap(CommonUtils.loadBitmap(path));
    }

    public static Observable<String> upload(final Bitmap bitmap) {
        return Observable.just(bitmap).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Exception {
                return syncPutObjectFromBitmap(bitmap);
            }
        });
    }

    private static String uploadBytes(byte[] data) throws NoSuchAlgorithmException {
        // An empty byte array returns null before any hashing or network call.
        if (data.length == 0) {
            return null;
        }
        // Naming the file by content hash gives identical bytes the same file name on every
        // upload.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data);
        String fileName = CommonUtils.toHexString(md5.digest());

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"file\"; filename=\"" + fileName + "\""),
                        RequestBody.create(MEDIA_TYPE_JPEG, data))
                .addFormDataPart("dir", prePath)
                .build();

        Request request = new Request.Builder()
                .url(System.getProperty("photo.upload.url", "https://files.example/upload/aliyun"))
                .post(requestBody)
                .build();

        OkHttpClient okHttpClient = DefaultCameraSdk.getOkHttpClient();
        // A non-null client has its call created through OkHttp3Instrumentation.
        Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : OkHttp3Instrumentation.newCall(okHttpClient, request);
        // Kept when execute throws IOException, so the parse below still gets a JSON object rather
        // than a null string.
        String response = "{}";
        try {
            response = call.execute().body().string();
        } catch (IOException ignored) {
        }
        String result = null;
        try {
            UploadResult uploadResult = NBSGsonInstrumentation.fromJson(new Gson(), response, UploadResult.class);
            // Only a parsed result whose success equals 1 yields a path. Parse errors and any
            // other success value leave result null.
            if (uploadResult != null && uploadResult.getSuccess() == 1) {
                // For example, a returned path "a/b.jpg" becomes "a/b.jpg@100q".
                result = uploadResult.getPath() + "@100q";
            }
        } catch (IllegalStateException | JsonParseException ignored) {
        }
        return result;
    }
}
