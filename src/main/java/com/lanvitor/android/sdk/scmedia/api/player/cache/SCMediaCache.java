/*
 * Static facade over a cache module reached through SCMediaRouterUtils by module name and method
 * name, with arguments passed as a string-keyed map. install records whether setup succeeded.
 * Every other method checks that flag first, and before a successful install it does nothing,
 * returns false, or returns the URL unchanged.
 */
package com.lanvitor.android.sdk.scmedia.api.player.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.scmedia.api.util.SCMediaRouterUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class SCMediaCache {

    /**
     * 缓存模块名
     */
    private static final String moduleName = "scmedia_cache";

    /**
     * 是否成功安装了缓存SDK
     */
    private static boolean install;

    /**
     * 取消预下载的任务
     */
    public static void cancelPreDownload() {
        if (!install) {
            return;
        }
        SCMediaRouterUtils.callNoReturn(moduleName, "cancelPreDownload", null);
    }

    /**
     * 清理全部缓存数据
     * @return 是否清理成功
     */
    public static boolean cleanCache() {
        if (!install) {
            return false;
        }
        return SCMediaRouterUtils.call(moduleName, "cleanCache", null);
    }

    /**
     * 获取文件经过缓存SDK处理后的ProxyUrl, 如果未安装缓存SDK, 则直接返回原始url
     * @param url 原始url
     * @return    处理后的ProxyUrl
     */
    public static String getProxyUrl(String url) {
        if (!install) {
            return url;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("url", url);

        return SCMediaRouterUtils.call(moduleName, "getProxyUrl", params);
    }

    /**
     * 通过缺省的配置安装缓存SDK
     * @param context        上下文
     */
    public static void install(@NonNull Context context) {
        // Default configuration is three parallel downloads, with cacheDir and lruCacheSize left
        // at the builder's unset values, null and 0.
        SCMediaCache.install(context, new SCMediaCacheConfig.Builder(context).setMaxParallelRunningCount(3).build());
    }

    /**
     * 预下载文件
     * @param downloadList    需要预下载的文件列表
     */
    public static void prefetchTask(List<String> downloadList) {
        // Delegates with percent set to 100.
        SCMediaCache.prefetchTask(downloadList, 100);
    }

    /**
     * 预下载文件
     * @param downloadList     需要预下载的文件列表
     * @param percent          需要预下载的文件分片
     */
    public static void prefetchTask(List<String> downloadList, int percent) {
        if (!install) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("downloadList", downloadList);
        params.put("percent", percent);

        SCMediaRouterUtils.callNoReturn(moduleName, "prefetchTask", params);
    }

    /**
     * 通过指定配置安装缓存SDK
     * @param context        上下文
     * @param config         安装配置
     */
    private static void install(@NonNull Context context, @NonNull SCMediaCacheConfig config) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("cacheDir", config.getCacheDir());
        params.put("lruCacheSize", config.getLruCacheSize());
        params.put("maxParallelRunningCount", config.getMaxParallelRunningCount());

        // The static flag is overwritten on each install, so a later failing install turns every
        // cache call back into a no-op.
        install = SCMediaRouterUtils.callNoReturn(moduleName, "install", params);
    }
}
