/*
 * Copies a video file, under a new timestamped name, into a videoShare folder in the public DCIM
 * directory. It then asks the media scanner to index the copy so gallery apps can show it. The
 * source file is left in place. No scan is requested when the copy fails.
 */
package com.lanvitor.support.marketvideo.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * Computed once, when the class loads, from the external public DCIM directory.
     */
    public static final String PHOTO_PATH = Environment.getExternalStoragePublicDirectory(Environment
            .DIRECTORY_DCIM).getAbsolutePath() + "/videoShare";

    private static boolean copyFile(String source, String target) {
        try {
            InputStream input = new FileInputStream(source);
            OutputStream output = new FileOutputStream(target);

            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }
            input.close();
            output.flush();
            output.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String getVideoFileName() {
        long millis = System.currentTimeMillis();
        Date date = new Date(millis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'video'_yyyyMMdd_HHmmssSSS", Locale.CHINA);
        return simpleDateFormat.format(date)
                + "_"
                + String.valueOf(new Random().nextDouble()).replace(".", "").substring(0, 5)
                + ".mp4";
    }

    /**
     * 将视频保存至 DCIM 目录
     *
     * @param context 上下文
     */
    public static void moveVideoToDCIM(Context context, String videoPath) {
        // 获取源文件
        File fromFile = new File(videoPath);
        // 构造目的地文件
        File photoPath = new File(PHOTO_PATH);
        if (!photoPath.exists()) {
            // 目录不存在则创建
            photoPath.mkdirs();
        }
        File toFile = new File(photoPath, getVideoFileName());

        if (copyFile(fromFile.getAbsolutePath(), toFile.getAbsolutePath())) {
            // 刷新媒体库, 使得能在手机相册中立即展示
            String fileName = toFile.getAbsolutePath();
            MediaScannerConnection.scanFile(context, new String[] {
                    fileName }, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }
    }
}
