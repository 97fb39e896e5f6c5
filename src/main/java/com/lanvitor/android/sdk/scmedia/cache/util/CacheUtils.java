package com.lanvitor.android.sdk.scmedia.cache.util;

import java.io.File;

/**
 * Housekeeping of the cache directory.
 */
public class CacheUtils {

    /**
     * Deletes everything inside the directory (the directory stays).
     *
     * @return whether every file could be deleted
     */
    public static boolean cleanCache(String cacheDir) {
        if (cacheDir == null) {
            // A null path counts as failure.
            return false;
        }
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            // A missing directory has nothing to delete, so it counts as success.
            return true;
        }
        return deleteChildren(dir);
    }

    private static boolean deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            // listFiles returns null for a path that is not a directory or cannot be read.
            return false;
        }
        boolean success = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first, because a non-empty directory cannot be deleted.
                success &= deleteChildren(file);
            }
            // &= does not short-circuit, so deletion continues after a failure and only the result
            // records it.
            success &= file.delete();
        }
        return success;
    }
}
