/*
 * Deletes old files from a directory by last-modified time, and builds cache directories and
 * timestamped cache paths that prefer external storage when it is mounted and writable. The
 * storage checks are static. The path helpers and the cleaner use the application context captured
 * in the constructor. Negative CLEAR_NOT_* codes pick calendar cutoffs, while positive strategies
 * are maximum file ages in milliseconds.
 */
package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.Calendar;
import java.util.Locale;

public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * Negative codes make clearDirByLastModified use a calendar cutoff instead of an age.
     */
    public static final int CLEAR_NOT_TODAY = -1;
    public static final int CLEAR_NOT_RECENT_3DAYS = -2;
    public static final int CLEAR_NOT_THIS_WEEK = -3;
    public static final int CLEAR_NOT_THIS_MONTH = -4;

    /**
     * Ages in milliseconds for the positive strategy path, for example 24 * 3600 * 1000 =
     * 86,400,000.
     */
    public static final int CLEAR_BEFORE_1DAY = 24 * 3600 * 1000;
    public static final int CLEAR_BEFORE_3DAY = 3 * 24 * 3600 * 1000;
    public static final int CLEAR_BEFORE_7DAY = 7 * 24 * 3600 * 1000;
    public static final int CLEAR_BEFORE_30DAY = 30 * 24 * 3600 * 1000;

    private Context mContext;
    public FileUtils(Context context) {
        // Keeps the application context, so this object does not hold on to a passed-in Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 判断SDCard是否可读
     */
    public static boolean isSDCanRead() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) && Environment.getExternalStorageDirectory().canRead();
    }

    /**
     * 判断SDCard是否可读写
     */
    public static boolean isSDCanWrite() {
        return isSDCanRead() && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     *
     * @param strategy -1当日,-2最近3日,-3本周,-4本月,大于0为保留的毫秒数
     * @param dir 要清理的目录
     */
    public void clearDirByLastModified(final int strategy, final File dir){
        // Nothing to do when the directory is missing or is a plain file.
        if(dir == null || !dir.exists() || dir.isFile()){
            return;
        }

        // Only direct child files are considered, so subdirectories and their contents are left
        // alone.
        File[] files =  dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile();
            }
        });

        // listFiles returns null when the directory cannot be read.
        if(files == null || files.length == 0){
            return;
        }

        for(File file : files){
            // 修改时间超出有效范围的文件也会被删除
            boolean  needevict = true;
            // A timestamp is accepted only up to Integer.MAX_VALUE seconds, expressed in
            // milliseconds.
            if(file.lastModified() >= 0 && file.lastModified() <= Integer.MAX_VALUE * 1000l){
                if(strategy >  0){
                    // With CLEAR_BEFORE_1DAY, a file last changed 25 hours ago is older than
                    // 86,400,000 ms and is deleted.
                    needevict = System.currentTimeMillis() - file.lastModified() > strategy;
                } else {
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Sets the calendar to 00:00:00 today, which is the base for every calendar
                    // cutoff below.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),0,0,0);
                    switch (strategy){
                        case CLEAR_NOT_TODAY:{
                            needevict = (file.lastModified() - calendar.getTimeInMillis()) < 0;
                        }
                        break;
                        case CLEAR_NOT_RECENT_3DAYS : {
                            // The cutoff is midnight two days back, so today and the two previous
                            // days survive; on the 10th, files from the 8th onward are kept.
                            calendar.add(Calendar.DATE,-2);
                            needevict = (file.lastModified() - calendar.getTimeInMillis()) < 0;
                        }
                        break;
                        case CLEAR_NOT_THIS_WEEK:{
                            // This is a rolling seven calendar days that include today, not the
                            // calendar week.
                            calendar.add(Calendar.DATE,-6);
                            needevict = (file.lastModified() - calendar.getTimeInMillis()) < 0;
                        }
                        break;
                        case CLEAR_NOT_THIS_MONTH: {
                            // The cutoff is midnight on the first day of the current month.
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1,0,0,0);
                            needevict = (file.lastModified() - calendar.getTimeInMillis()) < 0;
                        }
                        break;
                        case CLEAR_BEFORE_30DAY:
                            needevict = System.currentTimeMillis() - file.lastModified() > 30L * 24 * 3600 * 1000;
                            break;
                        default:
                            // Any other code keeps the file.
                            needevict = false;
                    }
                }
            }
            if(needevict) {
                // The delete result is ignored, so a file that cannot be removed stays without any
                // signal.
                file.delete();
            }
        }
    }

    /**
     * 返回/data/data/%s/cache/
     */
    public File getAppCacheDir(){
        return mContext.getCacheDir();
    }

    /**
     *
     * @return /data/data/%s/cache/<当前时间戳>
     */
    public String getAppCachePath(){
        // Only builds the path string and creates nothing; the millisecond timestamp normally
        // gives each call a new name.
        return getAppCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis();
    }

    /**
     * 获取缓存路径,根据外部存储是否可读写返回内外部存储目录
     */
    public String getCachePath(){
        // External storage is used whenever it is mounted, readable and writable.
        if(isSDCanWrite()){
            return getExtAppCachePath();
        }

        return getAppCachePath();
    }

    /**
     *
     * @return 返回(/mnt/sdcard}/Android/data/%s/cache/,不可用时返回/data/data/%s/cache/
     */
    public File getExtAppCacheDir(){
        // getExternalCacheDir can return null when external storage is unavailable.
        return  mContext.getExternalCacheDir() != null ?  mContext.getExternalCacheDir() : mContext.getCacheDir();
    }

    /**
     *
     * @return<Ext>{@link com.lanvitor.fengche.lib.base.util.FileUtils#getExtAppCacheDir()}/<时间戳>
     */
    public String getExtAppCachePath(){
        return getExtAppCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis();
    }

}
