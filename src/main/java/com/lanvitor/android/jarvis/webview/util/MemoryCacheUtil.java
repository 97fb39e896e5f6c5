/*
 * Holds bitmaps in memory by key in an LRU cache that evicts least recently used entries once
 * their total byte size passes one eighth of the heap limit.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCacheUtil {

    /**
     * 图片内存缓存
     */
    private LruCache<String, Bitmap> mMemoryCache;

    public MemoryCacheUtil() {
        /*
         * 设置lrucache缓存大小为最大内存的1/8
         */
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * 读取缓存
     */
    public Bitmap get(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * 写缓存
     */
    public void put(String key, Bitmap bitmap) {
        mMemoryCache.put(key, bitmap);
    }
}
