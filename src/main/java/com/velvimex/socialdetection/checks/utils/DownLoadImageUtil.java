/*
 * Downloads an image through Glide on a pool thread, copies the cached file into a new
 * time-stamped folder under PathManagerBase.SDCARD_PHOTO_PATH, and reports the saved absolute path
 * to a callback. A loading dialog is shown on the calling thread before the work starts and is
 * closed on the UI thread on every outcome. The callback receives "" on a failed copy or on any
 * exception. A lazily created singleton provides access.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.app.Dialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.checks.model.FilmDetectionModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description: 保存图片工具类
 */

public class DownLoadImageUtil {

    //单例DownLoadImageUtil
    public static DownLoadImageUtil getInstance() {
        // Double-checked locking. The lock is taken on FilmDetectionModel.class rather than on
        // this class, and the volatile instance field publishes the finished object to other
        // threads.
        if (instance == null) {
            synchronized (FilmDetectionModel.class) {
                if (instance == null) {
                    instance = new DownLoadImageUtil();
                }
                return instance;
            }
        }
        return instance;
    }

    private static volatile DownLoadImageUtil instance;

    private DownLoadImageUtil() {

    }

    public String getFolderName() {
        Date date = new Date();
        // Gives month, day, hour, minute, second and millisecond, such as "0612153045123", with no
        // year. Each call reads the clock anew, so the folder name and the file name built from
        // separate calls can differ.
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSSS");
        return sdf.format(date);
    }

    /**
     * Does nothing when activity is null, because the dialog, Glide and runOnUiThread all need it.
     * The callback runs on the pool thread and not on the UI thread.
     */
    public void glideDownLoadNetPhoto(final Activity activity, final String photoURL, final InterfaceManage.CallBackCommon callBackCommon) {
        if (activity == null) {
            return;
        }
        final Dialog mLoadingDialog = DialogUtils.showLoadingDialog(activity);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<File> result = Glide.with(activity)
                            .load(photoURL)  //加载的具体地址（url/uri/本地地址）
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    // Blocks the pool thread until Glide finishes the download at original size. A
                    // failure surfaces here as an exception and is handled by the catch block.
                    File file = result.get();
                    File fileFolder = new File(PathManagerBase.SDCARD_PHOTO_PATH + getFolderName() + "/");
                    if (!fileFolder.exists()) {
                        fileFolder.mkdirs();
                    }
                    File filePath = new File(fileFolder, getFolderName() + ".jpg");
                    // CopySDCardFile returns 0 when the copy finishes and -1 when any exception
                    // occurs, and only 0 leads to the path being reported.
                    int saveResult = CopySDCardFile(file, filePath);
                    if (saveResult == 0) {
                        final String downLoadImagePath = filePath.getAbsolutePath();
                        LogComUtil.d("cloudCheck", " -> downLoadImagePath " + downLoadImagePath);
                        if (callBackCommon != null) {
                            callBackCommon.getCallBackCommon(downLoadImagePath);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(mLoadingDialog);
                            }
                        });
                    } else {
                        if (callBackCommon != null) {
                            callBackCommon.getCallBackCommon("");
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeDialog(mLoadingDialog);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogComUtil.e("cloudCheck", " ->downLoadImage " + e.getMessage());
                    if (callBackCommon != null) {
                        callBackCommon.getCallBackCommon("");
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeDialog(mLoadingDialog);
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1, then closes both streams. Any
     * exception while opening, reading or writing turns into the -1 result and is not rethrown.
     */
    private int CopySDCardFile(File srcFile, File destFile) {
        try {
            InputStream input = new FileInputStream(srcFile);
            OutputStream output = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
            input.close();
            output.close();
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
