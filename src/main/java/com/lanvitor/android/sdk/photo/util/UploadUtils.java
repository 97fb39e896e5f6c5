/*
 * Sends a photo, a byte array or a video as a multipart POST through a shared OkHttpClient and
 * reports the outcome to a listener. Every path goes through request, which wraps the content in
 * ProgressRequestBody for onProgress, and then through enqueue, which turns the HTTP answer into
 * onAnswer or onFailure. The Answer built by put reads a VideoUploadUtils.Result and passes on its
 * path, while the one built by uploadVideo reads an SCVideo. Inputs that are missing or empty fail
 * at once without a request. Listener calls arrive on OkHttp's background threads, not on the main
 * thread.
 */
package com.lanvitor.android.sdk.photo.util;

import com.lanvitor.android.sdk.photo.model.SCVideo;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads photos and videos to the file server as multipart forms (the file under "file" with
 * its key as name, the folder under "dir"), as VideoUploadUtils does. The server answers
 * {"success": 1, "path": "..."}; a video upload answers with the video's data. The endpoint is the
 * file server's, or the system property photo.upload.url.
 */
public class UploadUtils {

    private static final String DEFAULT_URL = "https://files.example/upload/aliyun";
    private static final String PHOTO_DIR = "files/default/";
    private static final String VIDEO_DIR = "files/video/";
    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
    private static final MediaType MEDIA_TYPE_MP4 = MediaType.parse("video/mp4");

    /**
     * Supplied by the caller and shared by all uploads; its settings apply to every request made
     * here.
     */
    private final OkHttpClient client;

    public UploadUtils(OkHttpClient client) {
        this.client = client;
    }

    public interface AsyncPutObjectListener {
        void onSuccess(String result);

        void onFailure(String errorMessage);

        void onProgress(int progress);
    }

    public interface AsyncPutVideoListener {
        void onSuccess(SCVideo video);

        void onFailure(String errorMessage);

        void onProgress(int progress);
    }

    /** Uploads a file: a video as it is, a photo made ready by BitmapUtils with the watermark. */
    public void uploadFile(boolean isVideo, String key, String localPath, String waterMark, AsyncPutObjectListener listener) {
        if (isVideo) {
            File video = new File(localPath);
            // A missing path, a folder or a zero-byte file fails with the fixed message and sends
            // nothing.
            if (!video.isFile() || video.length() == 0) {
                listener.onFailure("上传失败");
                return;
            }
            put(true, key, RequestBody.create(MEDIA_TYPE_MP4, video), listener);
            return;
        }
        // The compressed bytes go through put(byte[]), which rejects an empty array the same way.
        put(false, key, BitmapUtils.getCompressedBitmap(localPath, waterMark), listener);
    }

    /** Uploads bytes, e.g. a video's cover picture. */
    public void uploadFile(boolean isVideo, String key, byte[] data, AsyncPutObjectListener listener) {
        put(isVideo, key, data, listener);
    }

    public void uploadVideo(String name, String localPath, final AsyncPutVideoListener listener) {
        File data = new File(localPath);
        // Unlike uploadFile, this check accepts a zero-byte file but rejects one the app can't
        // read.
        if (!data.isFile() || !data.canRead()) {
            listener.onFailure("上传失败");
            return;
        }
        enqueue(request(true, name, RequestBody.create(MEDIA_TYPE_MP4, data), listener::onProgress), new Answer() {
            @Override
            public void onAnswer(String body) {
                // The whole response body is read as an SCVideo; a body that Gson can't parse
                // throws here, and enqueue turns that into onFailure.
                SCVideo video = SingleInstanceUtils.getGsonInstance().fromJson(body, SCVideo.class);
                listener.onSuccess(video);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    private void put(boolean isVideo, String key, byte[] data, final AsyncPutObjectListener listener) {
        if (data.length == 0) {
            listener.onFailure("上传失败");
            return;
        }
        // The content type follows isVideo alone: video/mp4 or image/jpeg.
        put(isVideo, key, RequestBody.create(isVideo ? MEDIA_TYPE_MP4 : MEDIA_TYPE_JPEG, data), listener);
    }

    private void put(boolean isVideo, String key, RequestBody content, final AsyncPutObjectListener listener) {
        enqueue(request(isVideo, key, content, listener::onProgress), new Answer() {
            @Override
            public void onAnswer(String body) {
                VideoUploadUtils.Result result = SingleInstanceUtils.getGsonInstance().fromJson(body, VideoUploadUtils.Result.class);
                // Only success == 1 counts. A null result, for example from an empty body, or any
                // other value is a failure.
                if (result != null && result.getSuccess() == 1) {
                    listener.onSuccess(result.getPath());
                } else {
                    listener.onFailure("上传失败");
                }
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    private Request request(boolean isVideo, String name, RequestBody content, ProgressRequestBody.Listener progress) {
        // Only the file part is wrapped for progress; the dir field is added as a plain string.
        RequestBody file = new ProgressRequestBody(content, progress);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name, file)
                .addFormDataPart("dir", isVideo ? VIDEO_DIR : PHOTO_DIR)
                .build();
        // The system property is read on every request, so setting it redirects all uploads made
        // after that point.
        return new Request.Builder().url(System.getProperty("photo.upload.url", DEFAULT_URL)).post(body).build();
    }

    private interface Answer {
        void onAnswer(String body);

        void onFailure(String message);
    }

    private void enqueue(Request request, final Answer answer) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException's message is passed on as it is and may be null.
                answer.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on every answer, error codes included; a missing body
                // becomes an empty string.
                String body = response.body() == null ? "" : response.body().string();
                // Any status outside 200–299 is a failure, whatever the body says.
                if (!response.isSuccessful()) {
                    answer.onFailure("上传失败");
                    return;
                }
                try {
                    answer.onAnswer(body);
                } catch (RuntimeException e) {
                    answer.onFailure("上传失败");
                }
            }
        });
    }
}
