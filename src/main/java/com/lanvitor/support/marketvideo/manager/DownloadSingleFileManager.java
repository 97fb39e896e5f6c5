/*
 * Downloads one file by calling the router with a downloadToAlbum URI that carries the encoded
 * source URL and isToAlbum=false. The router callback reports events in a map: an onComplete event
 * ends in onSuccess with the fileUrl value or in onFail(null), and other events produce no
 * listener call. VideoCompoundManager uses it to fetch background music before synthesis.
 */
package com.lanvitor.support.marketvideo.manager;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/**
 * 视频背景音乐下载
 */


public class DownloadSingleFileManager {

    public interface OnDownloadListener {

        void onSuccess(String filePath_);

        void onFail(String message);

    }

    public static void download(Context context_, String url_, final OnDownloadListener listener_) {
        // Encoding the URL keeps its own ? and & characters from being read as parameters of the
        // router URI.
        String targetUrl = String.format(Locale.CHINA, "scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=false", URLEncoder.encode(url_));
        Router
                .parse(targetUrl)
                .call(context_, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result_) {
                        String method = (String) result_.get("event");
                        if ("onComplete".equals(method)) {
                            // An onComplete result must carry isSuccess; unboxing a missing value
                            // throws.
                            boolean isSuccess = (Boolean) result_.get("isSuccess");
                            //下载成功
                            if (isSuccess) {
                                String fileUrl = (String) result_.get("fileUrl");
                                String downloadUrl = (String) result_.get("downloadUrl");
                                listener_.onSuccess(fileUrl);
                            } else { //下载失败
                                listener_.onFail(null);
                            }
                        } else if ("onProgress".equals(method)) {

                        }
                    }
                });
    }
}
