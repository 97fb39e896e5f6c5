/*
 * Sums and clears the files under the internal cache folder, and under the external one when
 * external storage reports mounted, walking each tree recursively. Sizes are totalled in bytes and
 * turned into text by dividing by 1024 for each unit.
 */
package com.lanvitor.fengche.util.io;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache on the device: its internal cache folder and, when external storage is
 * mounted, its external one. Sizes read as "0K", "12.50K", "1.50M", "2.00G".
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * Deletes what the cache folders hold; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        clearFolder(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            clearFolder(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        // getExternalCacheDir can give null, and a path may not exist; both count as zero.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null on an I/O error, and that subtree then counts as zero.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void clearFolder(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied first because File.delete removes only empty directories; the
            // boolean it returns is not checked.
            if (child.isDirectory()) {
                clearFolder(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kilo = bytes / 1024d;
        // Under 1024 bytes reads as "0K"; 1536 bytes reads "1.50K", and 1572864 bytes reads
        // "1.50M".
        if (kilo < 1) {
            return "0K";
        }
        double mega = kilo / 1024;
        if (mega < 1) {
            return String.format(Locale.US, "%.2fK", kilo);
        }
        double giga = mega / 1024;
        if (giga < 1) {
            return String.format(Locale.US, "%.2fM", mega);
        }
        return String.format(Locale.US, "%.2fG", giga);
    }
}
