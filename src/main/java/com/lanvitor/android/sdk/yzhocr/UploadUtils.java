/*
 * Uploads JPEG bytes as a multipart form to the endpoint named by the photo.upload.url system
 * property, which has a built-in default. Each instance pairs an OkHttpClient with the file name
 * placed in the part header. The async variant wraps the body in ProgressRequestBody, so
 * percentages reach the listener as bytes are written, and it reports the server path or a failure
 * message through AsyncPutObjectListener. The blocking variant returns the path or null. Both
 * variants parse replies with the static Gson, which OCRUtils also uses.
 */
package com.lanvitor.android.sdk.yzhocr;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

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

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

@Instrumented
@NBSInstrumented
public class UploadUtils {

    /**
     * A single instance is reused by every caller; Gson instances can be shared across threads.
     */
    private static final Gson sGson = new Gson();

    public static Gson getGson() {
        return sGson;
    }

    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

    /**
     * Sent as the dir form field by both upload variants.
     */
    private static final String prePath = "files/default/";

    private OkHttpClient mClient;

    /**
     * Used verbatim as the filename in the file part's Content-Disposition header.
     */
    private String fileUrlMd5;

    private UploadUtils(OkHttpClient client, String urlMd5) {
        mClient = client;
        fileUrlMd5 = urlMd5;
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static UploadUtils getInstance(OkHttpClient client, String urlMd5) {
        return new UploadUtils(client, urlMd5);
    }

    public void asyncPutObjectFromLocalFile(final byte[] data, final AsyncPutObjectListener listener) {
        MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Empty data fails synchronously on the caller's thread before any request is built.
        if (data.length == 0) {
            listener.onFailure("上传失败");
            return;
        }

        mBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileUrlMd5 +"\""),
                new ProgressRequestBody(RequestBody.create(MEDIA_TYPE_JPEG, data), new ProgressRequestBody.Listener() {
                    @Override
                    public void onProgress(int progress) {
                        listener.onProgress(progress);
                    }
                })).addFormDataPart("dir", prePath);

        final Request request = new Request.Builder()
                .url(System.getProperty("photo.upload.url", "https://upload-host.example/upload/aliyun"))
                .post(mBuilder.build())
                .build();

        // enqueue runs the callbacks on OkHttp's dispatcher thread, so every listener method,
        // including onProgress during the body write, fires off the caller's thread.
        OkHttp3Instrumentation.newCall(mClient, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the try, so an IOException here propagates out of
                // onResponse instead of reaching the listener.
                final String responseJson = response.body().string();
                try {
                    Upload upload = NBSGsonInstrumentation.fromJson(UploadUtils.getGson(), responseJson, Upload.class);
                    // Only a success flag of exactly 1 counts, and a null parse result throws into
                    // the catch, giving the same failure message.
                    if (upload.getSuccess() == 1) {
                        listener.onSuccess(upload.getPath());
                        return;
                    }
                    listener.onFailure("上传失败");
                } catch (Exception e) {
                    listener.onFailure("上传失败");
                }
            }
        });
    }

    /**
     * Blocks until the upload ends. Returns the uploaded path, or null for empty data, I/O errors,
     * an empty or unparseable response, a non-1 success flag or an IllegalStateException.
     */
    public String syncPutObjectFromLocalFile(final byte[] data) {

        MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (data.length == 0) {
            return null;
        }

        // Unlike the async path, the body is not wrapped, so no progress is reported.
        mBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileUrlMd5 +"\""),
                RequestBody.create(MEDIA_TYPE_JPEG, data)).addFormDataPart("dir", prePath);

        final Request request = new Request.Builder()
                .url(System.getProperty("photo.upload.url", "https://upload-host.example/upload/aliyun"))
                .post(mBuilder.build())
                .build();

        try {
            final Response response = OkHttp3Instrumentation.newCall(mClient, request).execute();
            final String responseJson = response.body().string();
            Upload upload = NBSGsonInstrumentation.fromJson(sGson, responseJson, Upload.class);
            if (upload != null && upload.getSuccess() == 1) {
                return upload.getPath();
            }

        } catch (IOException ignored) {
        } catch (IllegalStateException e) {
        } catch (JsonParseException e) {
        }
        return null;
    }

    /**
     * Decorates another RequestBody, passing its length and type through and counting the bytes
     * the delegate writes.
     */
    public static class ProgressRequestBody extends RequestBody {

        public interface Listener {
            void onProgress(int progress);
        }

        public final class CountingSink extends ForwardingSink {

            private long bytesWritten = 0;

            public CountingSink(Sink delegate) {
                super(delegate);
            }

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                bytesWritten += byteCount;
                // The percentage comes from bytes so far over the total; for example 8192 of 32768
                // bytes gives 100 * 8192 / 32768 = 25. A length of -1 makes the value negative.
                mListener.onProgress((int) (100F * bytesWritten / contentLength()));
            }
        }

        public RequestBody mDelegate;

        public Listener mListener;

        public CountingSink mCountingSink;

        public ProgressRequestBody(RequestBody delegate, Listener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public long contentLength() {
            try {
                return mDelegate.contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // -1 is OkHttp's value for an unknown length.
            return -1;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A fresh counter is made on every write, so a rewritten body restarts progress from
            // zero.
            mCountingSink = new CountingSink(sink);
            // The buffer batches the delegate's writes, so progress is reported per flushed chunk;
            // the final flush pushes the remainder and gives the last update.
            BufferedSink bufferedSink = Okio.buffer(mCountingSink);
            mDelegate.writeTo(bufferedSink);
            bufferedSink.flush();
        }

    }

    public interface AsyncPutObjectListener {
        void onProgress(int progress);

        void onSuccess(String url);

        void onFailure(String message);
    }

}
