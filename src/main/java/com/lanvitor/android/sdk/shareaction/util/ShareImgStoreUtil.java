/*
 * Keeps thumbnail bytes in a process-wide LRU cache keyed by "Pre_" plus the file path.
 * initImgStore must run before saving or reading, because the cache field stays null until then
 * and the getter returns it as is.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.app.ActivityManager;
import android.content.Context;

import androidx.collection.LruCache;

public class ShareImgStoreUtil {

    private static final String THUMB_PRE = "Pre_";


    public static class ImgLruCache extends LruCache<String, byte[]> {

        private static volatile ImgLruCache INSTANCE;

        private ImgLruCache(int maxSize) {
            super(maxSize);
        }

        private static ImgLruCache getINSTANCE() {
            return INSTANCE;
        }

        private static ImgLruCache initInstance(int maxSize) {

            // Once the cache exists, later calls return it and ignore the new maxSize.
            if (INSTANCE == null) {
                synchronized (ImgLruCache.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new ImgLruCache(maxSize);
                    }
                }
            }

            return INSTANCE;
        }

        @Override
        public int sizeOf(String key, byte[] value) {

            // Entries are weighed in whole kilobytes, to match the kilobyte limit set in
            // initImgStore; arrays under 1024 bytes weigh 0.
            return value.length / 1024;
        }
    }

    public static void initImgStore( Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memorySize = am.getMemoryClass();
        // The limit is one eighth of the app's memory class, counted in kilobytes, so a 256 MB
        // class gives 32768 KB.
        ImgLruCache.initInstance(memorySize * 1024 / 8);
    }

    /*
        存储缩略图
     */
    public static void saveThumbByteArray(String filePath, byte[] thumbBuff) {

        if (thumbBuff == null) return;
        ImgLruCache.getINSTANCE().put(THUMB_PRE + filePath, thumbBuff);
    }

    /*
        取出缩略图
     */
    public static byte[] getThumbByteArray(String filePath) {

        return ImgLruCache.getINSTANCE().get(THUMB_PRE + filePath);
    }
}
