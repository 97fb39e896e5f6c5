/*
 * Deletes and measures cache files. Static helpers work on any Context's internal and external
 * cache directories. An instance instead targets three fixed external storage paths that its
 * constructor sets up. tryClearCache runs the instance cleanup on a background thread, and skips
 * it while a run is in progress or when too little time has passed since the stored clear time.
 */
package com.belmera.project.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.os.Process;

import java.io.File;
import java.math.BigDecimal;

public class ClearCacheHelper {
    private final Context mContext;
    /**
     * Holds the app's directory under external storage, "<root>/Android/data/<package>";
     * clearCache and getCacheSize append "/cache" and "/files" to it.
     */
    public String mFilesDir;

    //上次清理缓存的时间
    private static long clearCacheTime = 24 * 60 * 60 *
            1000;

    /**
     * Static, so each new instance overwrites it for all instances; it holds the external storage
     * root, under which "/velvimex/images" is cleaned.
     */
    private static String mCacheDir;
    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000, which fits in int
     * arithmetic before it widens to long.
     */
    private static long CLEAR_CACHE_CYCLE = 2 * 24 * 60 * 60 * 1000;
    /**
     * Volatile so that the cleanup thread's reset is visible to the thread calling tryClearCache.
     */
    private static volatile boolean mStarted;

    public ClearCacheHelper(Context context)
    {
        mContext = context;
        mCacheDir = Environment.getExternalStorageDirectory().getPath();
        mFilesDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" +
                        context.getPackageName();
    }

    public static void clearAllCache(Context ctx) {
        // The internal cache directory itself is deleted along with its contents; the external one
        // is touched only when storage is mounted.
        deleteDir(ctx.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(ctx.getExternalCacheDir());
        }
    }

    /*
        清除sd卡上该目录中的全部文件和子目录
    */
    public static void clearDir(String SDcardFile) throws Exception {
        File file = null;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        file = new File(SDcardFile);
        if (!file.exists()) {
            return;
        }
        File[] fileList = file.listFiles();
        // Only the contents are removed: subdirectories go whole through removeDir and plain files
        // are deleted, while the directory named by SDcardFile stays.
        for (File f : fileList) {
            if (f.isDirectory()) {
                removeDir(f.getAbsolutePath());
            }
            else if (f.isFile()) {
                f.delete();
            }
        }
    }

    private static boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                // Children are deleted first because a directory must be empty before it can be
                // deleted; the first failure stops the walk and returns false, leaving later
                // siblings in place.
                boolean success = deleteDir(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static long getClearCacheTime() {
        return clearCacheTime;
    }

    private static long getClearChacheCycle() {
        return CLEAR_CACHE_CYCLE;
    }

    public static long getFolderSize(File f) throws Exception {
        long size = 0;
        try {
            File[] flist = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    // Recurses into subdirectories; an exception is printed and the partial total
                    // gathered so far is returned.
                    size = size + getFolderSize(flist[i]);
                }
                else {
                    size = size + flist[i].length();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getFormatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit below 1024, rounding half up to
        // two places: 1536 bytes gives 1.5, printed "1.50K", and anything under 1024 bytes prints
        // "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() +
                           "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() +
                           "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() +
                           "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() +
                       "TB";
    }

    public static void removeDir(String fileName) throws Exception {
        File file = new File(fileName);
        if (file.exists() && file.isDirectory()) {
            // Nested directories are emptied and removed before this directory's own delete; a
            // path that is missing or not a directory is left alone.
            for (File temp : file.listFiles()) {
                if (temp.isDirectory()) {
                    removeDir(temp.getAbsolutePath());
                }
                else {
                    temp.delete();
                }
            }

            file.delete();
        }
    }

    public static void setClearCacheTime(long l) {

    }


    //清理缓存
    public void clearCache() {
        try {
            clearDir(mCacheDir + "/velvimex/images");
            clearDir(mFilesDir + "/cache");
            clearDir(mFilesDir + "/files");
        }
        catch (Exception e) {

        }
    }
    //获得缓存文件大小
    public String getCacheSize() {
        long size = 0;
        size += getCacheSize(mCacheDir + "/velvimex/images");
        size += getCacheSize(mFilesDir + "/cache");
        size += getCacheSize(mFilesDir + "/files");
        // Integer division truncates, so 1536 bytes reports "1KB" and 3,000,000 bytes reports
        // "2MB"; values under 1024 use the 字节 suffix.
        if (size < 1024) {
            return size + "字节";
        }
        else if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        else {
            return size / (1024 * 1024) + "MB";
        }
    }

    public String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }


    public void setClearChacheCycle(long cycle) {
        // Writes the static field, so the new cycle applies to every instance and to later
        // tryClearCache checks.
        CLEAR_CACHE_CYCLE = cycle;
    }

    /**
     *在后台线程中清除缓存
     */
    public void tryClearCache(final Context context) {
        if (mStarted) {
            return;
        }
        long lastClearedTime = getClearCacheTime();
        long now = System.currentTimeMillis();

        // getClearCacheTime returns the static clearCacheTime, which is 86,400,000 ms by default;
        // cleanup proceeds only when now minus that value reaches the cycle.
        if (now - lastClearedTime < getClearChacheCycle()) {
            return;
        }

        setClearCacheTime(now);

        // Set before the thread starts, so a second call arriving meanwhile returns early at the
        // mStarted check.
        mStarted = true;
        Thread thread = new Thread("ClearCache") {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                Message.obtain().obj = context;
                long start = System.currentTimeMillis(); //获取开始时间

                try {
                    clearCache();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached whether clearCache returns normally or throws, so the next tryClearCache
                // call can start another run.
                mStarted = false;
                String result = "clear cache finished, and used: " + (System.currentTimeMillis() - start) + " ms";
            }
        };
        thread.start();
    }


    //计算目录下文件的大小
    private long getCacheSize(String path) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return 0;
        }
        long size = 0;
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        File[] list = file.listFiles();
        for (File f : list) {
            // Sums only the direct children of path: files inside subdirectories are not counted,
            // and a subdirectory adds just its own length value.
            size += f.length();
        }
        return size;
    }




}
