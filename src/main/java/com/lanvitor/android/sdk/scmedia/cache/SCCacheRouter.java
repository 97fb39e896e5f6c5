/*
 * Static entry points that take plain arguments plus an int callback id, forward them to SCCache
 * and turn results into maps passed to Router.invokeCallback. install fixes the config shape: LRU
 * on, with directory, size and parallel limit taken from the caller. downloadAndScanVideo adds
 * file naming and optional album registration on top of a normal download. getProxyUrl and
 * prefetchTask rely on the server that SCCache.install creates, so install should run before them.
 */
package com.lanvitor.android.sdk.scmedia.cache;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.scmedia.cache.cover.CoverManager;
import com.lanvitor.android.sdk.scmedia.cache.proxy.StorageUtils;
import com.lanvitor.android.sdk.scmedia.cache.proxy.download.OnDownloadListener;
import com.lanvitor.android.sdk.scmedia.cache.util.AlbumUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCCacheRouter {

  /**
   * 取消下载任务
   * @param url 下载地址
   */
  public static void cancelDownload(Context context, String url, int callback)  {
    SCCache.cancelNormalDownload(url);
  }

  /**
   * 取消首页预加载内容
   */
  public static void cancelPreDownload() {
    SCCache.cancelPreDownload();
  }

  /**
   * 清除缓存
   */
  public static boolean cleanCache() {
    return SCCache.cleanCache();
  }

  /**
   * 下载视频，并扫描到系统相册
   * @param url 视频地址
   * @param addToAlbum 是否扫描到系统相册
   * @param autoRename 重命名文件名
   */
  public static void downloadAndScanVideo(Context applicationContext, String url, boolean addToAlbum,  Boolean autoRename, int callback) {
    String apkSignName;
    // A null autoRename counts as false and gives the URL-based name; true uses
    // StorageUtils.generateFileNameWithTime instead.
    if (autoRename != null && autoRename) {
      apkSignName = StorageUtils.generateFileNameWithTime(url);
    } else {
      apkSignName = StorageUtils.generateFileNameWithUrl(url);
    }
    // Files go into the directory that AlbumUtils.getMediaDirCreate returns for this context.
    SCCache.downloadNormalFile(url, AlbumUtils.getMediaDirCreate(applicationContext), apkSignName, new OnDownloadListener() {
      @Override
      public void onComplete(String url, String filePath) {
        // Album registration runs before the callback, so the caller hears of completion only
        // after addToAlbum returns.
        if (addToAlbum) {
          AlbumUtils.addToAlbum(applicationContext, filePath);
        }
        Map<String, Object> result = new HashMap<>(4);
        // Success and failure both report event onComplete; callers tell them apart by isSuccess,
        // and only failures carry errorCode and errorMsg.
        result.put("event", "onComplete");
        result.put("isSuccess", true);
        result.put("downloadUrl", url);
        result.put("fileUrl", filePath);
        Router.invokeCallback(callback, result);
      }

      @Override
      public void onError(int code, String msg) {
        Map<String, Object> result = new HashMap<>(4);
        result.put("event", "onComplete");
        result.put("isSuccess", false);
        result.put("errorCode", code);
        result.put("errorMsg", msg);
        Router.invokeCallback(callback, result);
      }

      @Override
      public void onProgress(String url, int progress) {
        Map<String, Object> result = new HashMap<>(2);
        result.put("event", "onProgress");
        result.put("progress", progress);
        result.put("downloadUrl", url);
        // Progress goes through the three-argument invokeCallback with false, unlike the
        // completion and error results.
        Router.invokeCallback(callback, result, false);
      }
    });
  }

  /**
   * 获取指定时间戳生成图片
   * @param videoUrl 视频地址
   * @param time 指定时间
   */
  public static void getCover(String videoUrl, long time, int callback) {
    // Passes preDownload as true to CoverManager, with the requested time as coverTime.
    SCCache.getCoverBitmap(videoUrl, time, true, new CoverManager.CoverCallback() {
        @Override
        public void onBitmapBack(String url, Bitmap bitmap) {
          Map<String, Object> result = new HashMap<>(1);
          result.put("bitmap",bitmap);
          Router.invokeCallback(callback, result);
        }

        @Override
        public void onDurationBack(long duration)
        {
          //ignore
        }
    });
  }

  /**
   * 获取代理地址
   * @param url 视频地址
   */
  public static String getProxyUrl(String url) {
    return SCCache.getProxyUrl(url);
  }

  /**
   * 获取剩余缓存大小
   * @param url 视频地址
   */
  public static void getSurplusSize(String url, int callback) {
    // surplusSize holds whatever SCCache.getSurplusSize produced, from the breakpoint record or
    // from CoverManager.
    SCCache.getSurplusSize(url, new CoverManager.HeaderCallback() {
        @Override
        public void onHeaderBack(long size) {
            Map<String, Object> result = new HashMap<>(1);
            result.put("surplusSize", size);
            Router.invokeCallback(callback, result);
        }
    });
  }


  public static void install(@NonNull Context context, @NonNull String videoCacheRootDir, long maxSize, int maxParallelRunningCount) {
    // LRU is always on here, so a maxSize of 1024 or less becomes the 1073741824-byte default, and
    // a non-positive maxParallelRunningCount becomes 6. Once SCCache is installed, later calls
    // change nothing.
    SCCache.install(context, new SCCacheConfig.Builder(context)
      .setCacheDir(videoCacheRootDir)
      .setEnableLruCache(true)
      .setLruCacheSize(maxSize)
      .setMaxParallelRunningCount(maxParallelRunningCount)
      .build());
  }

  public static void prefetchTask(@NonNull List<String> urls, int percent) {
    SCCache.prefetchTask(urls, percent);
  }
}
