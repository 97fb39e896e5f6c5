/*
 * Reads a local file into memory and posts it as a multipart form to the URL in the system
 * property photo.upload.url, or to a built-in default. The form has a "file" part typed video/mp4
 * and a "dir" field set to prePath. The asynchronous path reads the file itself, wraps the body to
 * report progress, and answers through an AsyncPutObjectListener. The synchronous path takes its
 * bytes from BitmapUtils.getCompressedBitmap and returns the path directly. Both methods decode
 * the JSON reply into Result and accept only success equal to 1.
 */
package com.lanvitor.android.sdk.photo.util;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as a multipart form to the file server's endpoint (or the system property
 * photo.upload.url), under the directory prefix in prePath,
 * either asynchronously with progress or synchronously with the path returned.
 */
@Instrumented
@NBSInstrumented
public class VideoUploadUtils {
    /**
     * Creates the Call for each request in both upload methods.
     */
    private OkHttpClient mClient;
    /**
     * Used only by syncPutObjectFromLocalFile, as the filename of the uploaded part.
     */
    private String fileMd5;
    /**
     * Local path read only by syncPutObjectFromLocalFile; the asynchronous method takes its path
     * as an argument instead.
     */
    private String filePath;
    /**
     * Sent as the "dir" form field on every upload.
     */
    private static final String prePath = "files/default/";
    /**
     * Content type given to the file part in both upload methods.
     */
    private static final MediaType MEDIA_TYPE_MP4 = MediaType.parse("video/mp4");

    public VideoUploadUtils(OkHttpClient okHttpClient, String fileMd5, String filePath) {
        this.mClient = okHttpClient;
        this.fileMd5 = fileMd5;
        this.filePath = filePath;
    }

    /**
     * 读取文件为byte array
     *
     * @param filePath 文件路径
     * @return 文件内容,读取失败时为空数组
     */
    private byte[] compressVideo(String filePath) {
        // Copies the whole file into memory in 1024-byte chunks; a 2500-byte file takes reads of
        // 1024, 1024 and 452 bytes before read returns -1.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A file that cannot be opened leaves the stream null, so an empty array is returned,
        // which callers treat as failure.
        if (inputStream == null) {
            return bos.toByteArray();
        }
        byte[] buffer = new byte[1024];
        int len = 0;
        // An IOException partway through stops the copy, and the bytes copied before it are still
        // returned.
        try {
            while (-1 != (len = inputStream.read(buffer))) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bos.toByteArray();

    }

    /**
     * 异步的从本地上传视频资源到阿里云服务器
     *
     * @param mListener    异步回调的参数:上传结果,结果描述,相应的相对路径
     * @param fileName     上传时使用的文件名
     * @param locationPath 本地文件路径
     */
    public void asyncPutObjectFromLocalFile(final AsyncPutObjectListener mListener,
                                            String fileName, String locationPath) {

        //读取文件为byte[]
        final byte[] compressData = compressVideo(locationPath);
        // A zero-length read, from a missing or empty file, reports failure on the caller's thread
        // without sending a request.
        if (0 == compressData.length) {
            mListener.onFailure("上传失败");
            return;
        }
        // The part is named "file" with the caller's fileName as filename; ProgressRequestBody
        // wraps the raw body, and its progress values go straight to mListener.onProgress.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileName + "\""),
                        new ProgressRequestBody(RequestBody.create(MEDIA_TYPE_MP4, compressData), new ProgressRequestBody.Listener() {
                            @Override
                            public void onProgress(int progress) {
                                mListener.onProgress(progress);
                            }
                        }))
                .addFormDataPart("dir", prePath)
                .build();
        // When set, the system property photo.upload.url replaces the default endpoint.
        Request request = new Request.Builder()
                .url(System.getProperty("photo.upload.url", "https://files.example/upload/aliyun"))
                .post(body)
                .build();
        OkHttpClient client = mClient;
        // A non-null client is an OkHttpClient, so the call is created through
        // OkHttp3Instrumentation.newCall.
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request);
        // enqueue returns at once, and OkHttp runs the callbacks below on its own worker thread,
        // not the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Passes the exception message, which may be null, to the listener.
                mListener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                try {
                    Gson client = SingleInstanceUtils.getGsonInstance();
                    // With a non-null Gson instance, the reply is parsed through
                    // NBSGsonInstrumentation.fromJson.
                    Result result = !(client instanceof Gson) ?
                            !(client instanceof Gson) ? client.fromJson(data, Result.class) :
                                    GsonInstrumentation.fromJson(client, data, Result.class) :
                            NBSGsonInstrumentation.fromJson(client, data, Result.class);
                    // Any success value other than 1, and any exception while parsing, including a
                    // null result, ends in the same generic failure message.
                    if (result.getSuccess() == 1) {
                        mListener.onSuccess(result.getPath());
                    } else
                        mListener.onFailure("上传失败");
                } catch (Exception e) {
                    mListener.onFailure("上传失败");
                }
            }
        });
    }


    /**
     * Uploads filePath on the calling thread under the name fileMd5 and returns the server's path.
     * It returns null on empty data, an I/O error, a parse error, or a success value other than 1.
     */
    public String syncPutObjectFromLocalFile() {

        //将文件压缩成byte[]
        byte[] compressData = BitmapUtils.getCompressedBitmap(filePath, null);
        // An empty array from BitmapUtils.getCompressedBitmap returns null without sending
        // anything.
        if (0 == compressData.length) {
            return null;
        }
        // Uses the same form as the asynchronous upload, but with no progress reporting and with
        // fileMd5 as the filename.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileMd5 + "\""),
                        RequestBody.create(MEDIA_TYPE_MP4, compressData))
                .addFormDataPart("dir", prePath)
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("photo.upload.url", "https://files.example/upload/aliyun"))
                .post(body)
                .build();
        OkHttpClient client = mClient;
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request);
        try {
            // Blocks until the response arrives; an IOException here or while reading the body
            // returns null.
            Response response = call.execute();
            String data = response.body().string();
            try {
                Gson client1 = SingleInstanceUtils.getGsonInstance();
                // A parse error, or a null result from an empty body, ends in a null return.
                Result result = !(client1 instanceof Gson) ? !(client1 instanceof Gson) ? client1.fromJson(data, Result.class) : GsonInstrumentation.fromJson(client1, data, Result.class) : NBSGsonInstrumentation.fromJson(client1, data, Result.class);
                // Only success equal to 1 yields the server's path.
                if (result.getSuccess() == 1) {
                    return result.getPath();
                } else
                    return null;
            } catch (Exception e) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Receives the outcome of asyncPutObjectFromLocalFile. An empty file is reported on the
     * caller's thread; everything else arrives from OkHttp's worker thread.
     */
    public interface AsyncPutObjectListener {
        /**
         * @param result 上传文件成功结束后的相对路径
         */
        void onSuccess(String result);

        /**
         * @param error 错误信息描述
         */
        void onFailure(String error);

        /**
         * @param progress 上传进度
         */
        void onProgress(int progress);
    }


    /**
     * Target type for the JSON reply; the upload methods accept only success equal to 1 and then
     * return path.
     */
    public class Result {
        private String path;
        private int success;

        public String getPath() {
            return this.path;
        }

        public int getSuccess() {
            return this.success;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSuccess(int success) {
            this.success = success;
        }


    }
}
