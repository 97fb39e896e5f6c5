/*
 * Static entry point over a local proxy cache server and a download engine. install builds the
 * HttpProxyCacheServer from an SCCacheConfig and sets the dispatcher's parallel limit; after that,
 * getProxyUrl, getCacheFile and isCached delegate to that server. Downloads are queued as
 * DownloadTask objects tagged with one of three priorities, so pre-fetch work can be cancelled by
 * priority without naming each task. Cover frames and remote sizes go through CoverManager. The
 * static config and server are shared by every method, and the server-backed calls and
 * prefetchTask need install to have run first, because sCacheServer is only assigned there.
 */
package com.lanvitor.android.sdk.scmedia.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.scmedia.cache.cover.CoverManager;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.OkDownload;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.StatusUtil;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.dispatcher.DownloadDispatcher;
import com.lanvitor.android.sdk.scmedia.cache.proxy.HttpProxyCacheServer;
import com.lanvitor.android.sdk.scmedia.cache.proxy.StorageUtils;
import com.lanvitor.android.sdk.scmedia.cache.proxy.download.DownloadTransformListener;
import com.lanvitor.android.sdk.scmedia.cache.proxy.download.OnDownloadListener;
import com.lanvitor.android.sdk.scmedia.cache.proxy.download.PercentCancelDownloadListener;
import com.lanvitor.android.sdk.scmedia.cache.util.CacheUtils;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.File;
import java.util.List;

/**
 * 视频缓存对外使用类
 *
 * <p>
 *     使用方式
 *     {@link #install(Context, SCCacheConfig)} 全局初始化，全过程仅一次
 *     {@link #getProxyUrl(String)}它会返回另外一个本地url，然后使用这个url替换到播放器中即可使用
 * </p>
 *
 */
public class SCCache {

    /**
     * Priorities are 6 for a normal download, 5 for a pre-fetch and 10 for playing;
     * cancelPreDownload passes 5 as its threshold, so pre-fetch sits at that value and the other
     * two sit above it.
     */
    public static final int PRIORITY_NORMAL_DOWNLOAD = 6;
    public static final int PRIORITY_PRE_DOWNLOAD = 5;
    public static final int PRIORITY_PLAYING_DOWNLOAD = 10;
    /**
     * Volatile so that isInit() called from any thread sees the write made at the end of the
     * synchronized install.
     */
    private static volatile boolean isInit;

    private static SCCacheConfig mCacheConfig;

    private static HttpProxyCacheServer sCacheServer;

    /**
     * 取消单个下载任务
     * @param url 下载文件地址
     */
    public static void cancelNormalDownload(String url) {
        // Looks the task up by URL in the dispatcher; if no task for that URL is found, nothing
        // happens.
        DownloadTask task = OkDownload.with().downloadDispatcher().findTaskByUrl(url);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 取消预加载队列的所有任务
     */
    public static void cancelPreDownload() {
        OkDownload.with().downloadDispatcher().cancelAllLessAndEqualPriority(PRIORITY_PRE_DOWNLOAD);
    }

    /**
     *
     * 清理所有缓存数据
     * @return 是否清理成功
     */
    public static boolean cleanCache() {
        // Before install, mCacheConfig is null, so this returns false without touching the disk.
        if (mCacheConfig != null) {
            return CacheUtils.cleanCache(mCacheConfig.getCacheDir());
        }
        return false;
    }

    /**
     * 普通下载任务,会添加到下载队列
     * @param url 下载资源的特征地址
     * @param parentPath 下载目录
     * @param listener 下载过程的回调
     */
    public static void downloadNormalFile(String url, String parentPath,
        OnDownloadListener listener) {
        String fileName = StorageUtils.generateFileNameWithUrl(url);
        downloadNormalFile(url, parentPath, fileName, listener);
    }

    public static SCCacheConfig getCacheConfig() {
        return mCacheConfig;
    }

    /**
     * 已缓存完的文件
     * @param url http网络地址
     * @return 本地缓存文件信息
     */
    public static File getCacheFile(String url) {
        // Needs install first, since sCacheServer stays null until install assigns it.
        return sCacheServer.getCacheFile(url);
    }

    /**
     * 首帧截图功能
     * @param url 资源地址
     * @param coverTime 需要截取的时间
     * @param preDownload 如果本地没有就先下载,再进行
     * @param callback 回调
     */
    public static void getCoverBitmap(@NonNull String url, long coverTime, boolean preDownload,
        @NonNull CoverManager.CoverCallback callback) {
        CoverManager.getInstance().getCoverBitmap(url, coverTime, preDownload, callback);
    }

    /**
     * @param url http资源网络地址
     * @return 返回一个本地代理地址，用于url替换
     */
    public static String getProxyUrl(String url) {
        // Same precondition as getCacheFile: install must have built sCacheServer before this
        // call.
        return sCacheServer.getProxyUrl(url);
    }

    /**
     * 获取视频的剩余大小
     * @param url 网络地址
     * @param callback 回调
     */
    public static void getSurplusSize(String url, @NonNull CoverManager.HeaderCallback callback) {

        // The remaining size comes first from the download engine's breakpoint record for the file
        // the configured generator names in the cache dir; for example, total 1000 with offset 400
        // gives 600.
        BreakpointInfo info = null;
        long surplusSize = -1;
        // Before install, or when no record exists, surplusSize stays -1 and the size is fetched
        // through CoverManager instead.
        if (isInit()) {
            info = StatusUtil.getCurrentInfo(url, mCacheConfig.getCacheDir(),
                mCacheConfig.getFileNameGenerator().generate(url));
            if (info != null) {
                surplusSize = info.getTotalLength() - info.getTotalOffset();
            }
        }

        if (surplusSize == -1) {
            CoverManager.getInstance().getHeader(url, new CoverManager.HeaderCallback() {
                @Override
                public void onHeaderBack(long size) {
                    SCMediaLog.logd("scmedia-cache","getSurplusSize get with CoverManager:" + size);
                    callback.onHeaderBack(size);
                }
            });
        } else {
            SCMediaLog.logd("scmedia-cache", "getSurplusSize get with okdownload:" + surplusSize);
            callback.onHeaderBack(surplusSize);
        }
    }

    /**
     * 全局初始化
     * 注意： 全局仅初始化一次，重复调用直接返回
     * @param context 上下文
     * @param cacheConfig 缓存相关配置
     */
    public synchronized static void install(@NonNull Context context, @NonNull SCCacheConfig cacheConfig) {
        // A second call returns here, so its config is ignored and the first one stays in effect.
        if (isInit) {
            return;
        }
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context)
            .cacheDirectory(new File(cacheConfig.getCacheDir()))
            .fileNameGenerator(cacheConfig.getFileNameGenerator())
            .diskUsage(cacheConfig.getDiskUsage());
        // The parallel limit is a static setting on DownloadDispatcher, applied once here from the
        // config.
        DownloadDispatcher.setMaxParallelRunningCount(cacheConfig.getMaxParallelRunningCount());
        sCacheServer = builder.build();
        mCacheConfig = cacheConfig;
        // isInit is written last, so a thread whose volatile read sees true also sees sCacheServer
        // and mCacheConfig assigned.
        isInit = true;
    }

    /**
     * 查询地址是否已缓存完成
     * @param url http资源网络地址
     * @return 是否缓存完成
     */
    public static boolean isCached(String url) {
        return sCacheServer.isCached(url);
    }

    public static boolean isInit() {
        return isInit;
    }

    public static void prefetchTask(@NonNull List<String> urls) {
        // Uses 100 as the percent handed on to PercentCancelDownloadListener.
        prefetchTask(urls, 100);
    }

    public static void downloadNormalFile(String httpUrl, String parentPath, String fileName,
        OnDownloadListener downloadListener) {
        // One connection per task at normal priority 6, which is above the threshold 5 that
        // cancelPreDownload passes.
        DownloadTask downloadTask = new DownloadTask.Builder(httpUrl, parentPath, fileName)
            .setPriority(PRIORITY_NORMAL_DOWNLOAD)
            .setConnectionCount(1)
            .build();
        // The caller's OnDownloadListener is wrapped in DownloadTransformListener before the task
        // is enqueued.
        downloadTask.enqueue(new DownloadTransformListener(downloadListener));
    }

    public static void prefetchTask(@NonNull List<String> urls, int percent) {
        for (String url : urls) {
            // The target is the file that sCacheServer reports for the URL, so this loop also
            // requires install to have run.
            DownloadTask downloadTask = new DownloadTask.Builder(url, getCacheFile(url))
                .setPriority(PRIORITY_PRE_DOWNLOAD)
                .setConnectionCount(1)
                .build();
            // A task is enqueued only when its status is none of COMPLETED, RUNNING or PENDING;
            // otherwise the URL is skipped with no callback.
            StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
            if (status != StatusUtil.Status.COMPLETED && status != StatusUtil.Status.RUNNING
                && status != StatusUtil.Status.PENDING) {
                downloadTask.enqueue(new PercentCancelDownloadListener(percent));
            }
        }
    }
}
