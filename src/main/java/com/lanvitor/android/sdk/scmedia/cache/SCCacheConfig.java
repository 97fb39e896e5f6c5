/*
 * Holds the settings SCCache.install reads: cache directory, file-name generator, disk-usage
 * strategy and parallel-download limit, plus an LRU size and two sync-interval values. The
 * constructor stores values as given. Defaults and range checks live only in Builder.build, which
 * resolves each unset or out-of-range field and then passes the results to the constructor.
 * install reads its values once to build the proxy server, while SCCache.cleanCache and
 * getSurplusSize call getCacheDir on each use. So setCacheDir after install moves only what those
 * two read, and setMaxParallelRunningCount after install has no effect on the dispatcher.
 */
package com.lanvitor.android.sdk.scmedia.cache;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.sdk.scmedia.cache.proxy.StorageUtils;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.DiskUsage;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.FileNameGenerator;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.Md5FileNameGenerator;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.TotalSizeLruDiskUsage;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.UnlimitedDiskUsage;

/**
 * 视频缓存相关配置
 */
public class SCCacheConfig {

    /**
     * 默认的缓存大小
     */
    private static final long DEFAULT_CACHE_SIZE = 1024 * 1024 * 1024;
    /**
     * 默认的最多并行下载的数量这里限制了6个
     */
    private static final int DEFAULT_MAX_PARALLEL_RUNNING_COUNT = 6;

    /**
     * 默认播放进度阻塞的间隔时间
     */
    private static final int DEFAULT_PLAY_SYNC_BUFFER_MILLIS = 200;

    /**
     * Starting value of the builder's download sync interval, and the fallback build uses when
     * that value is negative.
     */
    private static final int DEFAULT_DOWNLOAD_SYNC_BUFFER_MILLIS = 1000;

    /**
     * 缓存目录
     */
    private String cacheDir;

    /**
     * 缓存文件命名规范
     */
    private FileNameGenerator fileNameGenerator;

    /**
     * 是否启用Lru算法
     */
    private boolean enableLruCache;

    /**
     * Lru缓存大小
     */
    private long lruCacheSize;

    /**
     * 最大并行数量
     */
    private int maxParallelRunningCount;

    /**
     * 磁盘使用策略，如 TotalSizeLruDiskUsage、UnlimitedDiskUsage
     */
    private DiskUsage diskUsage;
    /**
     * 播放sync的sleep时间
     */
    private int playSyncBufferIntervalMillis;
    /**
     * 下载的sync的sleep时间
     */
    private int downloadSyncSyncBufferIntervalMillis;

    /**
     * No defaults are filled here; Builder.build is where null or out-of-range values are
     * replaced, so callers of this constructor must supply usable values themselves.
     */
    public SCCacheConfig(String cacheDir, FileNameGenerator fileNameGenerator,
        boolean enableLruCache, long lruCacheSize, int maxParallelRunningCount,
        DiskUsage diskUsage, int playSyncBufferIntervalMillis, int downloadSyncSyncBufferIntervalMillis) {
        this.cacheDir = cacheDir;
        this.fileNameGenerator = fileNameGenerator;
        this.enableLruCache = enableLruCache;
        this.lruCacheSize = lruCacheSize;
        this.maxParallelRunningCount = maxParallelRunningCount;
        this.diskUsage = diskUsage;
        this.playSyncBufferIntervalMillis = playSyncBufferIntervalMillis;
        this.downloadSyncSyncBufferIntervalMillis = downloadSyncSyncBufferIntervalMillis;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public DiskUsage getDiskUsage() {
        return diskUsage;
    }

    public int getDownloadSyncSyncBufferIntervalMillis() {
        return downloadSyncSyncBufferIntervalMillis;
    }

    public FileNameGenerator getFileNameGenerator() {
        return fileNameGenerator;
    }

    public long getLruCacheSize() {
        return lruCacheSize;
    }

    public int getMaxParallelRunningCount() {
        return maxParallelRunningCount;
    }

    public int getPlaySyncBufferIntervalMillis() {
        return playSyncBufferIntervalMillis;
    }

    public boolean isEnableLruCache() {
        return enableLruCache;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setDiskUsage(DiskUsage diskUsage) {
        this.diskUsage = diskUsage;
    }

    public void setDownloadSyncSyncBufferIntervalMillis(int downloadSyncSyncBufferIntervalMillis) {
        this.downloadSyncSyncBufferIntervalMillis = downloadSyncSyncBufferIntervalMillis;
    }

    public void setEnableLruCache(boolean enableLruCache) {
        this.enableLruCache = enableLruCache;
    }

    public void setFileNameGenerator(FileNameGenerator fileNameGenerator) {
        this.fileNameGenerator = fileNameGenerator;
    }

    public void setLruCacheSize(long lruCacheSize) {
        this.lruCacheSize = lruCacheSize;
    }

    public void setMaxParallelRunningCount(int maxParallelRunningCount) {
        this.maxParallelRunningCount = maxParallelRunningCount;
    }

    public void setPlaySyncBufferIntervalMillis(int playSyncBufferIntervalMillis) {
        this.playSyncBufferIntervalMillis = playSyncBufferIntervalMillis;
    }

    /**
     * Builder fields start at zero, false or null, except the two sync intervals, which start at
     * 200 and 1000 ms; build turns the unset ones into usable values.
     */
    public static class Builder {

        /**
         * 上下文
         */
        private Context context;
        /**
         * 缓存目录
         */
        private String cacheDir;

        /**
         * 缓存文件命名规范
         */
        private FileNameGenerator fileNameGenerator;

        /**
         * 是否启用Lru算法
         */
        private boolean enableLruCache;

        /**
         * Lru缓存大小
         */
        private long lruCacheSize;

        /**
         * 最大并行数量
         */
        private int maxParallelRunningCount;

        /**
         * 磁盘使用策略，如 TotalSizeLruDiskUsage、UnlimitedDiskUsage
         */
        private DiskUsage diskUsage;
        /**
         * 播放sync的sleep时间
         */
        private int playSyncBufferIntervalMillis = DEFAULT_PLAY_SYNC_BUFFER_MILLIS;
        /**
         * 下载的sync的sleep时间
         */
        private int downloadSyncSyncBufferIntervalMillis = DEFAULT_DOWNLOAD_SYNC_BUFFER_MILLIS;

        /**
         * The context is read only by build, to find a cache directory when none was set.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public SCCacheConfig build() {
            // A null or empty directory falls back to the absolute path of
            // StorageUtils.getIndividualCacheDirectory(context).
            this.cacheDir = TextUtils.isEmpty(cacheDir)
                ? StorageUtils.getIndividualCacheDirectory(context).getAbsolutePath()
                : cacheDir;
            // A null generator falls back to Md5FileNameGenerator.
            this.fileNameGenerator = fileNameGenerator == null ? new Md5FileNameGenerator()
                : fileNameGenerator;

            // Sizes of 1024 bytes or less, including the unset 0, become the default
            // 1024*1024*1024 = 1073741824 bytes; for example, 500 becomes 1073741824 while 2048 is
            // kept. The int product fits because it is 2^30.
            this.lruCacheSize = lruCacheSize > 1024 ? lruCacheSize : DEFAULT_CACHE_SIZE;
            // The strategy is picked from enableLruCache, and the LRU one receives the size
            // already resolved on the previous line; for example, LRU on with setLruCacheSize(0)
            // gives a 1073741824-byte limit.
            this.diskUsage = enableLruCache ? new TotalSizeLruDiskUsage(lruCacheSize)
                : new UnlimitedDiskUsage();
            // Zero or negative counts become 6; for example, -3 gives 6 while 2 is kept.
            this.maxParallelRunningCount =
                maxParallelRunningCount > 0 ? maxParallelRunningCount : DEFAULT_MAX_PARALLEL_RUNNING_COUNT;
            // Zero is accepted for both intervals; only negative values revert to 200 and 1000 ms.
            this.playSyncBufferIntervalMillis =
                this.playSyncBufferIntervalMillis >= 0 ? this.playSyncBufferIntervalMillis
                    : DEFAULT_PLAY_SYNC_BUFFER_MILLIS;
            this.downloadSyncSyncBufferIntervalMillis =
                this.downloadSyncSyncBufferIntervalMillis >= 0 ? this.downloadSyncSyncBufferIntervalMillis
                    : DEFAULT_DOWNLOAD_SYNC_BUFFER_MILLIS;


            // Each argument here is the resolved field value that build has just written back into
            // the builder.
            return new SCCacheConfig(cacheDir, fileNameGenerator, enableLruCache,
                lruCacheSize, maxParallelRunningCount, diskUsage, playSyncBufferIntervalMillis, downloadSyncSyncBufferIntervalMillis);
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setDiskUsage(DiskUsage diskUsage) {
            this.diskUsage = diskUsage;
            return this;
        }

        public Builder setDownloadSyncSyncBufferIntervalMillis(int downloadSyncSyncBufferIntervalMillis) {
            this.downloadSyncSyncBufferIntervalMillis = downloadSyncSyncBufferIntervalMillis;
            return this;
        }

        public Builder setEnableLruCache(boolean enableLruCache) {
            this.enableLruCache = enableLruCache;
            return this;
        }

        public Builder setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder setLruCacheSize(long lruCacheSize) {
            this.lruCacheSize = lruCacheSize;
            return this;
        }

        public Builder setMaxParallelRunningCount(int maxParallelRunningCount) {
            this.maxParallelRunningCount = maxParallelRunningCount;
            return this;
        }

        public Builder setPlaySyncBufferIntervalMillis(int playSyncBufferIntervalMillis) {
            this.playSyncBufferIntervalMillis = playSyncBufferIntervalMillis;
            return this;
        }
    }
}
