/*
 * Holds the cache install settings: directory, LRU size limit and download concurrency. There are
 * no setters, so values are fixed once constructed, and the nested Builder collects them through
 * chained setters before build.
 */
package com.lanvitor.android.sdk.scmedia.api.player.cache;

import android.content.Context;

public class SCMediaCacheConfig {

    private String cacheDir;
    private long lruCacheSize;
    private int maxParallelRunningCount;
    
    public SCMediaCacheConfig(String cacheDir, long lruCacheSize, int maxParallelRunningCount) {
        this.cacheDir = cacheDir;
        this.lruCacheSize = lruCacheSize;
        this.maxParallelRunningCount = maxParallelRunningCount;
    }
    
    public String getCacheDir() {
        return cacheDir;
    }

    public long getLruCacheSize() {
        return lruCacheSize;
    }

    public int getMaxParallelRunningCount() {
        return maxParallelRunningCount;
    }

    /**
     * Each setter overwrites the previous value and returns the same builder, so the last call for
     * a field wins.
     */
    public static class Builder {

        private Context context;

        private String cacheDir; // 缓存目录
        private long lruCacheSize; // 缓存阀值
        private int maxParallelRunningCount; // 最大并发下载线程数

        private boolean enableLruCache;

        public Builder(Context context) {
            this.context = context;
        }

        public SCMediaCacheConfig build() {
            // Copies the current values; any field never set keeps its Java default, so cacheDir
            // is null and both numbers are 0.
            return new SCMediaCacheConfig(cacheDir, lruCacheSize, maxParallelRunningCount);
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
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
    }

}
