/*
 * Downloads a batch of picture URLs and reports their local file URIs once every task has
 * finished. startDownload resets the shared lists, stores the listener and queues one
 * FileDownloader task per URL. The queue callbacks count completions in mProgress, let the
 * listener post-process each file, and call onSuccess when the count reaches the URL count. The
 * lists, counter and listener live on a singleton, so starting a new batch replaces the previous
 * one; with an empty URL list no task completes and neither onSuccess nor onFail is called.
 */
package com.lanvitor.fengche.lib.multipic.network;

import android.net.Uri;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lanvitor.fengche.lib.multipic.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description：网络图片下载器
 * </p>
 */
public class FileDownloadHelper {
    private static final int INIT_TASK_COUNT = 9;
    private static volatile FileDownloadHelper INSTANCE;
    private OnDownloadListener mOnDownloadListener;
    private List<String> mDownloadPicUrl = new ArrayList<>(INIT_TASK_COUNT);
    /**
     * This list is passed directly to onSuccess and cleared by the next startDownload, so a
     * listener that keeps the URIs should copy them.
     */
    private final ArrayList<Uri> mLocalPicUris = new ArrayList<>(INIT_TASK_COUNT);
    private int mProgress = 0;
    private final FileDownloadQueueSet mQueueSet = new FileDownloadQueueSet(new FengCheDownloadListener() {
        @Override
        public void completed(BaseDownloadTask task) {
            if (mOnDownloadListener == null) {
                return;
            }
            mProgress++;
            int downloadPicSize = mDownloadPicUrl.size();
            // Remote URLs are read from the downloader's default save path; anything else is
            // treated as a local URI and resolved to an existing file below.
            if (task.getUrl().contains("http")) {
                File file = new File(FileDownloadUtils.getDefaultSaveFilePath(task.getUrl()));
                // processPicFile receives the URL as rewritten by StringUtils.imageAutoDirection,
                // not the caller's original string.
                File picFile = mOnDownloadListener.processPicFile(task.getUrl(), file);
                mLocalPicUris.add(Uri.fromFile(picFile));
            } else {
                File file = new File(FileDownloadUtils.getDefaultSaveFilePath(task.getUrl()));
                Uri uri = Uri.parse(task.getUrl());
                if (!file.exists()) {
                    // file 不存在
                    file = new File(uri.getPath());
                    if (!file.exists()) {
                        // uri.getPath() 对应的文件不存在，去掉前 7 个字符（"file://"）
                        String fileUri = uri.toString().substring(7);
                        file = new File(fileUri);

                    }
                }
                File picFile = mOnDownloadListener.processPicFile(task.getUrl(), file);
                mLocalPicUris.add(Uri.fromFile(picFile));
            }
            // 全部下载完成后回调
            if (mProgress == downloadPicSize) {
                // The counter is reset before onSuccess so that a batch started from the callback
                // counts from zero; with three URLs, onSuccess fires on the third completion.
                mProgress = 0;
                mOnDownloadListener.onSuccess(mLocalPicUris);
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            if (task.getUrl() == null) {
                return;
            }
            // A remote failure ends the batch: the counter resets, all downloads pause and onFail
            // reports the URL, so onSuccess never fires. An error on a local URI is routed to
            // completed, so its file is resolved as if it had downloaded.
            if (task.getUrl().contains("http")) {
                mProgress = 0;
                FileDownloader.getImpl().pauseAll();
                if (mOnDownloadListener != null) {
                    mOnDownloadListener.onFail(task.getUrl());
                }
            } else {
                completed(task);
            }

        }

    });

    private void configFileDownload() {
        mProgress = 0;
        mQueueSet.disableCallbackProgressTimes();
        // Each task is retried up to two times before error is called.
        mQueueSet.setAutoRetryTimes(2);
        List<BaseDownloadTask> tasks = new ArrayList<>(INIT_TASK_COUNT);

        for (String url : mDownloadPicUrl) {
            String avatarUrl = StringUtils.imageAutoDirection(url);
            tasks.add(FileDownloader.getImpl().create(avatarUrl));
        }
        mQueueSet.downloadSequentially(tasks);
    }


    public static FileDownloadHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (FileDownloadHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileDownloadHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void startDownload(List<String> downloadPicUrls,
                              OnDownloadListener onDownloadListener) {
        mLocalPicUris.clear();
        mDownloadPicUrl.clear();
        mDownloadPicUrl.addAll(downloadPicUrls);
        mOnDownloadListener = onDownloadListener;
        configFileDownload();
        mQueueSet.start();
    }

    public void clearAllDownloadFile() {
        FileDownloader.getImpl().clearAllTaskData();
    }

    public void onDestroy() {
        FileDownloader.getImpl().pauseAll();
        FileDownloadHelper.getInstance().clearAllDownloadFile();
    }

    public interface OnDownloadListener {
        void onSuccess(ArrayList<Uri> downloadLocalPics);

        File processPicFile(String url, File localFile);

        void onFail(String url);
    }
}
