/*
 * Moves picture files into a "dfc" folder under the public DCIM directory, giving each a
 * timestamped PNG name, and then asks the media scanner to index them. moveToDCIMAndScanFile
 * drives the flow. For each URI path it calls movePicToDfcPath, which falls back to the original
 * file whenever the move is not possible, and the resulting paths are then scanned.
 */
package com.lanvitor.fengche.lib.multipic.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 文件工具类
 * move
 */
public class PictureFileUtils {

    //相册文件目录
    public final static String DFC_PHOTO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/dfc";

    /**
     * 获取 png的文件
     * @return
     */
    public static String getPngFileName() {
        //当前日期
        Date date = new Date(System.currentTimeMillis());
        //时间格式化
        String timeStamp = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS", Locale.CHINA).format(date);
        //随机数字串
        String rand = String.valueOf(new Random().nextDouble()).replace(".", "");
        // The text of nextDouble with its dot removed is cut to five characters; for example
        // 0.73918402 becomes "073918402" and then "07391", giving a name of the form
        // IMG_<yyyyMMdd>_<HHmmssSSS>_07391.png.
        rand = rand.substring(0, 5);
        return timeStamp + "_" + rand + ".png";
    }

    /**
     * 将内部图片移动到 相册目录
     * @param file
     * @return
     */
    public static File movePicToDfcPath(File file) {

        // A missing source or unwritable external storage returns the input file unchanged, so
        // callers always get a File back.
        if (!file.exists() || !Environment.getExternalStorageDirectory().canWrite()) {
            return file;
        }
        //相册文件对象
        File path = new File(DFC_PHOTO_PATH);

        if (!path.exists()) {
            // mkdirs creates DCIM/dfc and any missing parents. Its result is not checked; a
            // failure shows up as a failed rename below.
            path.mkdirs();
        }
        //png 文件对象 则picFile是在sd卡上的图片文件
        File picFile = new File(path, getPngFileName());
        // If renameTo fails, the original file is returned and left where it was.
        if (file.renameTo(picFile)) {
            picFile.setLastModified(System.currentTimeMillis());
            return picFile;
        } else {
            return file;
        }
    }

    /**
     * 从内部目录 移动到相册
     * @param context
     * @param inList
     */
    public static void moveToDCIMAndScanFile(final Context context, final List<Uri> inList) {

        // URIs with an empty path are left out of the array handed to the scanner.
        final List<String> path = new ArrayList<>();
        for (int i = 0; i < inList.size(); i++) {
            String localPath = inList.get(i).getPath();
            if (!TextUtils.isEmpty(localPath)) {
                // The path after the move is scanned; when the move did not happen, that is the
                // original path.
                path.add(movePicToDfcPath(new File(localPath)).getAbsolutePath());
            }
        }
        // Scanning is asynchronous and no MIME types are given. The completion listener does
        // nothing, so this method returns before indexing finishes.
        MediaScannerConnection.scanFile(context, path.toArray(new String[0]), null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }
}
