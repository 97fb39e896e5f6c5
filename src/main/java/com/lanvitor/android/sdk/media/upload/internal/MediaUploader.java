package com.lanvitor.android.sdk.media.upload.internal;

import android.text.TextUtils;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnProcessorListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.photo.util.ProgressRequestBody;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a media file to the file server as a multipart form (the file under "file", the folder
 * under "dir"). The server answers {"success": 1, "path": "..."}; the path becomes the entity's
 * online path. The host is the one given, else the app's media uploader's, else the system
 * property media.upload.url, else the default.
 */
public class MediaUploader {

    private static final String DEFAULT_HOST = "https://media-upload.example/upload/aliyun";
    private static final String DEFAULT_DIR = "files/default/";
    /**
     * One client is shared by every upload.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * A cached pool gives each upload that runs at the same time its own thread and reuses threads
     * that are idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Uploads on the calling thread; returns the entity with its online path, or null on failure. */
    public static MediaEntity syncUploadMedia(String host, MediaEntity media, String dir, String fileName) {
        // Every exception becomes null, including a missing file, an HTTP error and a refused
        // answer, so the caller cannot tell them apart.
        try {
            return upload(host, media, dir, fileName, null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Uploads on a worker thread, telling the listener the start, the progress and the outcome. */
    public static void asyncUploadMedia(final String host, final MediaEntity media, final String dir, final String fileName,
                                        final OnProcessorListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is called without a null check, so it must be set.
                listener.onStart(media);
                try {
                    listener.onSuccess(upload(host, media, dir, fileName, listener));
                } catch (Exception e) {
                    // Some exceptions have no message; toString still gives at least the class
                    // name.
                    listener.onFailed(e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * An empty string counts as absent for the given host and the uploader's host. A system
     * property set to an empty string is still returned.
     */
    static String resolveHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        com.lanvitor.android.sdk.media.core.listener.MediaUploader uploader = SCPicker.with().getMediaUploader();
        if (uploader != null && !TextUtils.isEmpty(uploader.getHost())) {
            return uploader.getHost();
        }
        return System.getProperty("media.upload.url", DEFAULT_HOST);
    }

    private static MediaEntity upload(String host, MediaEntity media, String dir, String fileName,
                                      final OnProcessorListener listener) throws IOException {
        File file = new File(media.getFinalPath());
        // A missing path or a directory fails before any request is made.
        if (!file.isFile()) {
            throw new IOException("file not found: " + file);
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        if (listener != null) {
            // The listener gets onProgress while the body is written, on the thread that runs the
            // call.
            fileBody = new ProgressRequestBody(fileBody, listener::onProgress);
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", TextUtils.isEmpty(fileName) ? file.getName() : fileName, fileBody)
                .addFormDataPart("dir", TextUtils.isEmpty(dir) ? DEFAULT_DIR : dir)
                .build();
        Request request = new Request.Builder().url(resolveHost(host)).post(body).build();
        // try-with-resources closes the response and its body on every path, including the throws
        // inside.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            // The whole answer is read into memory. Text that is not JSON throws JSONException,
            // which is turned into an IOException below.
            JSONObject result = new JSONObject(response.body().string());
            // optInt gives 0 and optString gives an empty string when a key is missing, so an
            // answer without success or path is refused.
            if (result.optInt("success") != 1 || TextUtils.isEmpty(result.optString("path"))) {
                throw new IOException("upload refused: " + result);
            }
            // The entity passed in is changed in place and returned, so the caller's object
            // carries the path.
            media.setOnlinePath(result.getString("path"));
            return media;
        } catch (org.json.JSONException e) {
            // The parse error is kept as the cause, so the method still throws only IOException.
            throw new IOException("bad upload answer", e);
        }
    }
}
