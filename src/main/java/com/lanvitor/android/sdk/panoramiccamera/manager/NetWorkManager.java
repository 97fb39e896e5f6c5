/*
 * Wraps the SDK's HTTP calls on one shared OkHttpClient and Gson. newVrTask creates a task
 * synchronously. reverseQueryByTaskId looks up a task asynchronously and chains into
 * downLoadTaskZip, which streams the archive into the config's base directory and reports to a
 * Progresscallback. postMob sends a user rating to a fixed tracking endpoint. For the task calls,
 * the host is chosen on each request from the Environment the PanoramicManager holds at that
 * moment.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.panoramiccamera.bean.BizAttrs;
import com.lanvitor.android.sdk.panoramiccamera.bean.NewVrTaskBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetWorkManager {
    /**
     * Both instances are shared by every request, so connection pooling and JSON settings are
     * common to all calls.
     */
    private static final Gson mGson = new Gson();
    private static final OkHttpClient mOkhttpClient = new OkHttpClient.Builder()
            .build();
    /**
     * These relative paths are appended to whatever base getBaseUrl returns, in every environment,
     * not only in development.
     */
    private static final String NEW_TASK_URL_DEBUG = "imageVR/newVrTask.json";
    private static final String REVERSE_QUERY_BY_TASKID_URL_DEBUG = "imageVR/reverseQueryByTaskId";

    private static final String BASE_URL = "http://panorama.example/";

    private static final String BASE_PREPUG_URL = "http://panorama-prepub.example/";

    private static final String BASE_DEBUG_URL = "http://panorama-stable.example/";

    private static final String MOB_URL = "https://traffic.example/api/trackApi/commonAdd.json";

    public static Gson getmGson() {
        return mGson;
    }


    public static OkHttpClient getmOkhttpClient() {
        return mOkhttpClient;
    }

    /**
     * Blocks the calling thread in execute(). It returns the task's data string only when the HTTP
     * status is successful and the JSON success flag is true. It returns null on a failing status,
     * on success false, or on an IOException. attrs travels as a single JSON-encoded form field.
     */
    public static String newVrTask(String fileUrl, String appName, BizAttrs attrs) {
        RequestBody requestBody = new FormBody.Builder()
                .add("fileType", "car_view")
                .add("fileUrl", fileUrl)
                .add("appName", appName)
                .add("bizAttrs", mGson.toJson(attrs))
                .build();

        String baseUrl = getBaseUrl();
        String url = baseUrl + NEW_TASK_URL_DEBUG;
        Request request = new Request.Builder().url(url)
                .post(requestBody)
                .build();
        Call call = getmOkhttpClient().newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                NewVrTaskBean newVrTaskBean = mGson.fromJson(response.body().string(), NewVrTaskBean.class);
                if (newVrTaskBean.success) {
                    return newVrTaskBean.data;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result arrives on OkHttp's callback thread, not the caller's thread. On success, the
     * query's data field is treated as the archive URL and downloaded at once.
     */
    public static void reverseQueryByTaskId(String taskId, final Progresscallback callBack) {
        String baseUrl = getBaseUrl();
        String url = baseUrl + REVERSE_QUERY_BY_TASKID_URL_DEBUG;
        Request request = new Request.Builder().url(url + "?taskId=" + taskId)
                .build();
        Call call = getmOkhttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failing status and a missing body both become an IOException, so callBack only
                // ever receives an Exception and never an HTTP code.
                if (!response.isSuccessful() || response.body() == null) {
                    callBack.onFailed(new IOException("查询全景任务失败"));
                } else {
                    NewVrTaskBean newVrTaskBean = mGson.fromJson(response.body().string(), NewVrTaskBean.class);
                    if (newVrTaskBean.success) {
                        // The download target is the base directory of the manager's current
                        // config, so that config must already have run initDirectory.
                        downLoadTaskZip(newVrTaskBean.data,
                                PanoramicManager.getInstance().getConfig().getBaseFile(), callBack);
                    } else {
                        callBack.onFailed(new IOException("查询全景任务失败"));
                    }
                }
            }
        });
    }

    public static void downLoadTaskZip(String fileUrl, String baseFile, final Progresscallback callBack) {
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        final File file = new File(baseFile, fileName);

        Request request = new Request.Builder().url(fileUrl).build();
        Call call = getmOkhttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callBack.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // The body is copied in 2048-byte chunks, and progress is reported after each
                // chunk.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    long total = response.body().contentLength();
                    long current = 0;
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        //计算下载进度
                        int progress = (int) (current / (double) total * 70);
                        callBack.onProgress(progress);
                    }
                    fos.flush();
                    callBack.onSuccess(file);
                    //下载完成
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.onFailed(e);
                } finally {
                    // Close errors are only logged, so a callback already delivered from the try
                    // block is not followed by a second one.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        Log.e("ContentValues", e.toString());
                    }
                }
            }
        });
    }

    /**
     * A null userId is sent as a fixed default tag, and isGood is encoded as "1" or "0". The
     * caller's callback goes straight to enqueue, so the caller handles the response and closes
     * its body.
     */
    public static void postMob(String userId, String taskId, boolean isGood, okhttp3.Callback callback) {
        RequestBody body = new FormBody.Builder()
                .add("usertag", userId == null ? "DefaultUserId" : userId)
                .add("taskId", taskId)
                .add("isGood", isGood ? "1" : "0")
                .add("typeId", "PANORAMA_USER_FRIENDLY")
                .add("platform", "PLATFORM_BASIC_INNOVATION_MEDIA")
                .build();
        Request request = new Request.Builder().url(MOB_URL).post(body).build();
        Call call = getmOkhttpClient().newCall(request);
        call.enqueue(callback);
    }

    /**
     * DEVELOPMENT, and any value not matched by a case, maps to the stable host. PREPUB and
     * PRODUCTION map to their own hosts.
     */
    private static String getBaseUrl() {
        String baseUrl;
        PanoramicManager.Environment environment = PanoramicManager.getInstance().getEnvironment();
        switch (environment) {
            case DEVELOPMENT:
                baseUrl = BASE_DEBUG_URL;
                break;
            case PREPUB:
                baseUrl = BASE_PREPUG_URL;
                break;
            case PRODUCTION:
                baseUrl = BASE_URL;
                break;
            default:
                baseUrl = BASE_DEBUG_URL;
                break;
        }
        return baseUrl;
    }

}
