/*
 * Saves a batch of remote files to the device album through router routes and reports the outcome
 * to the router callback registered under the request code. start checks storage write permission,
 * parses the URL list, then starts one download per URL through download, which turns router
 * result events into DownloadCallback calls. A shared counter, captured by every anonymous
 * callback, tracks finished downloads so that success is reported when the count equals the total.
 * A failed download cancels pending downloads and reports failure.
 */
package com.lanvitor.basic.platform.marketing.router;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.support.marketMultiPic.view.NinePicLoadingDialog;
import com.lanvitor.support.marketvideo.utils.DownloadCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class MultiDownloadRouter {

    /**
     * params: String[] 的 JSON
     * 返回数据：
     * Map<String,Object>
     * success: true/false
     */
    public static void start(final Activity activity, final int requestCode, String params, Boolean showDialog) {
        // When permission is missing, the system request has just been started and failure is
        // reported at once; nothing here retries after the user answers, so the caller has to call
        // start again.
        if (!requestPermissions(activity)) {
            Map<String, Object> response = new HashMap<>();
            response.put("success", false);
            Router.invokeCallback(requestCode, response);
            return;
        }
        if (TextUtils.isEmpty(params)) {
            Map<String, Object> response = new HashMap<>();
            response.put("success", false);
            Router.invokeCallback(requestCode, response);
            return;
        }
        // Parses a JSON array of URLs, e.g. ["a","b"] gives two downloads; an empty array gives
        // total 0 and reports failure, before any dialog is created.
        List<String> urls = (List<String>) NBSGsonInstrumentation.fromJson(new Gson(), params, new TypeToken<List<String>>() {}.getType());
        final int total = urls.size();
        if (total == 0) {
            Map<String, Object> response = new HashMap<>();
            response.put("success", false);
            Router.invokeCallback(requestCode, response);
            return;
        }
        // A one-element array is used instead of a local int because the anonymous callbacks can
        // only capture effectively final variables, yet they must increment the count.
        final int[] counter = new int[]{0};
        // A null showDialog means the dialog is shown.
        final boolean showLoading = showDialog == null ? true : showDialog;

        final NinePicLoadingDialog loadingDialog = new NinePicLoadingDialog(activity);
        if (showLoading) {
            loadingDialog.show();
            // Starts at 0 of the total, e.g. 正在保存0/3 for three URLs.
            loadingDialog.setLoadingText(String.format(Locale.CHINA, "正在保存%d/%d", counter[0], total));
        }
        // Each download is started without waiting for the previous one's callback; the counter,
        // not the URL order, decides when the batch is complete.
        for (String url : urls) {
            download(activity, url, new DownloadCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(String fileUrl) {
                    counter[0]++;
                    // With total 3, the first two successes update the text to 1/3 and 2/3, and
                    // the third sends success true.
                    if (counter[0] == total) {
                        if (showLoading && loadingDialog.isShowing()) {
                            loadingDialog.setCompleteState(true, "保存成功");
                            loadingDialog.dismissDelay(500);
                        }
                        Map<String, Object> response = new HashMap<>();
                        response.put("success", true);
                        Router.invokeCallback(requestCode, response);
                    } else {
                        if (showLoading && loadingDialog.isShowing()) {
                            loadingDialog.setLoadingText(String.format(Locale.CHINA, "正在保存%d/%d", counter[0], total));
                        }
                    }
                }

                @Override
                public void onFailed(String message) {
                    // A single failure cancels the other downloads through the cancel route and
                    // reports success false, so a partly saved batch counts as a failed batch.
                    cancelDownload(activity);
                    if (showLoading && loadingDialog.isShowing()) {
                        loadingDialog.setLoadingText("保存失败");
                        loadingDialog.dismissDelay(500);
                    }
                    Map<String, Object> response = new HashMap<>();
                    response.put("success", false);
                    Router.invokeCallback(requestCode, response);
                }
            });
        }
    }


    /**
     * Encodes the URL so its own query characters do not break the downloadToAlbum route's
     * parameters, then reacts only to onComplete and onProgress events in the result map and
     * ignores any other event.
     */
    public static void download(Context context, String url, final DownloadCallback callback) {
        Router.parse(String.format(Locale.CHINA, "scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=true", URLEncoder.encode(url)))
                .call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> resultCallback) {
                        if ("onComplete".equals(resultCallback.get("event"))) {
                            // On completion the route has to put a Boolean under isSuccess; a
                            // missing value would fail the unboxing cast.
                            boolean isSuccess = (boolean) resultCallback.get("isSuccess");
                            String fileUrl = (String) resultCallback.get("fileUrl");
                            if (isSuccess) {
                                callback.onSuccess(fileUrl);
                            } else {
                                callback.onFailed("下载资源失败");
                            }
                        } else if ("onProgress".equals(resultCallback.get("event"))) {
                            int progress = (int) resultCallback.get("progress");
                            callback.onProgress(progress);
                        }
                    }
                });
    }

    /**
     * Exceptions from the cancel route are only printed, so a failed cancel does not stop the
     * failure report that follows it.
     */
    public static void cancelDownload(Context context) {
        try {
            Router.parse("scc://cancelPreDownload/scmedia_cache").call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false at the first permission that is not granted; an empty array counts as granted.
     */
    private static boolean hasPermissionsGranted(Activity context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. When it is missing, a request with code 100 is shown
     * and false is returned without waiting for the user's answer.
     */
    public static boolean requestPermissions(Activity activity) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (!hasPermissionsGranted(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, 100);
            return false;
        }
        return true;
    }
}
