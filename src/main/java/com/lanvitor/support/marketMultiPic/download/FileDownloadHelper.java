/*
 * Downloads a batch of image URLs through router calls, one call per URL, and reports to a single
 * listener. startDownload resets the shared state, starts a new batch id and issues every
 * download. Each callback ignores results that belong to an older batch. completed counts finished
 * files, passes each one through processPicFile, stores its Uri, and calls onSuccess once the
 * count reaches the URL count. A failed file calls onFail and cancels pre-downloads. The helper is
 * a singleton, so starting a batch abandons whatever batch was running.
 */
package com.lanvitor.support.marketMultiPic.download;

import android.content.Context;
import android.net.Uri;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileDownloadHelper {

    /**
     * This only sets the initial capacity of the two lists. A batch can hold more URLs than this.
     */
    private static final int INIT_TASK_COUNT = 9;

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile FileDownloadHelper INSTANCE;

    private List<String> mDownloadPicUrl = new ArrayList<>(INIT_TASK_COUNT);


    private OnDownloadListener mOnDownloadListener;

    /**
     * Uris are added in completion order, not URL order. This same list object is passed to
     * onSuccess.
     */
    private final ArrayList<Uri> mLocalPicUris = new ArrayList<>(INIT_TASK_COUNT);

    private int mProgress = 0;

    /**
     * Each download captures this value when it starts. For example, if batch 1 is running and
     * startDownload raises the id to 2, a late callback carrying 1 is dropped.
     */
    private volatile int mBatchId = 0;




    public interface OnDownloadListener {
        File processPicFile(String downloadUrl, File picFile);

        void onSuccess(ArrayList<Uri> localPicUris);

        void onFail(String message);
    }


    private void configFileDownload() {
    }

    /**
     * 取消预下载并清理下载缓存
     */
    private void clearAllDownloadFile(Context context) {
        try {
            // Exceptions are printed and swallowed, so a failed cancel never reaches the download
            // callback that called it.
            Router.parse("scc://cancelPreDownload/scmedia_cache").call(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消图片预下载
     */
    public static void cancelPreDownloads(FileDownloadHelper helper, Context context) {
        helper.clearAllDownloadFile(context);
    }
    /**
     * 单张图片下载完成时回调
     *
     * @param downloadUrl 图片下载地址
     */
    private void completed(String downloadUrl, String filepath) {
        // With no listener set, the result is dropped and is not counted toward progress.
        if (mOnDownloadListener == null) {
            return;
        }
        mProgress++;
        int downloadCount = mDownloadPicUrl.size();
        File file = new File(filepath);
        //processPicFile 同步复制文件
        File picFile = mOnDownloadListener.processPicFile(downloadUrl, file);
        mLocalPicUris.add(Uri.fromFile(picFile));
        // Example with 3 URLs: the third completion brings mProgress to 3, which resets it and
        // calls onSuccess once.
        if (mProgress == downloadCount) {
            //回调出去
            mProgress = 0;
            mOnDownloadListener.onSuccess(mLocalPicUris);
        }
    }

    /**
     * 文件下载
     */
    private void download(final Context context,final String url) {
        // Captured per call so the callback can tell whether its batch is still the current one.
        final int batchId = mBatchId;
        // The image URL is encoded so its own '&', '=' and '?' characters don't break the router
        // query. The single-argument encode uses the platform default charset.
        String format = String.format(Locale.CHINA, "scc://downloadToAlbum/scmedia_cache?downloadUrl=%s&isToAlbum=false"
                , URLEncoder.encode(url));
        Router.parse(format).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (batchId != mBatchId) {
                    return;
                }
                Object event = result.get("event");
                if ("onComplete".equals(event)) {
                    if ((Boolean) result.get("isSuccess")) {
                        String fileUrl = (String) result.get("fileUrl");
                        // The URL is read back from the result map, not from the url captured by
                        // this call.
                        String downloadUrl = (String) result.get("downloadUrl");
                        FileDownloadHelper.notifyCompleted(FileDownloadHelper.this, downloadUrl, fileUrl);


                    } else {
                        // A failed file is never counted. For example, with 3 URLs and one
                        // failure, mProgress reaches at most 2, so onSuccess never fires for that
                        // batch even if the other two files finish.
                        FileDownloadHelper.getOnDownloadListener(FileDownloadHelper.this).onFail(null);


                        FileDownloadHelper.cancelPreDownloads(FileDownloadHelper.this, context);
                    }
                } else if ("onProgress".equals(event)) {

                }
            }
        });
    }


    /**
     * 获取单例
     */
    public static FileDownloadHelper getInstance() {
        // Double-checked lazy creation: the lock is taken only while no instance exists yet.
        if (INSTANCE == null) {
            synchronized (FileDownloadHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileDownloadHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 开始下载
     */
    public void startDownload(Context context,List<String> urls, OnDownloadListener listener) {
        // This clears the same list that an earlier onSuccess received, so that earlier receiver
        // sees it emptied.
        mLocalPicUris.clear();
        mDownloadPicUrl.clear();
        mDownloadPicUrl.addAll(urls);
        mOnDownloadListener = listener;
        //初始化下载配置
        configFileDownload();
        mProgress=0;
        // Raising the id makes callbacks from the previous batch stale.
        mBatchId++;
        // With an empty list no download starts, so neither onSuccess nor onFail is ever called.
        for (String url : mDownloadPicUrl) {

            download(context,url);
        }
    }

    /**
     * Static entry point used by the anonymous callback to reach the private completed.
     */
    public static void notifyCompleted(FileDownloadHelper helper, String downloadUrl, String filePath) {
        helper.completed(downloadUrl, filePath);
    }

    /**
     * Static accessor for the current listener, used by the callback's failure branch.
     */
    public static OnDownloadListener getOnDownloadListener(FileDownloadHelper helper) {
        return helper.mOnDownloadListener;
    }
}
