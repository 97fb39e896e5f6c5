/*
 * Downloads an image from a URL on a worker thread while a loading dialog is shown. It copies the
 * fetched file into a new timestamp-named folder under the photo path, then reports the copy's
 * absolute path through the callback, or an empty string if anything fails. The callback is
 * invoked on the worker thread, so receivers that touch views must switch threads themselves. The
 * loading dialog is closed on the UI thread in the success, copy-failure and exception branches
 * alike.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.checks.model.FilmDetectionModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownLoadImageUtil {

    /**
     * Volatile so that the unlocked first null check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile DownLoadImageUtil instance;

    private DownLoadImageUtil() {
    }

    /**
     * Double-checked lazy creation: the lock is taken only while no instance exists yet. The lock
     * object is FilmDetectionModel's class, so it is shared with any other code that synchronizes
     * on that class.
     */
    public static DownLoadImageUtil getInstance() {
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
    /**
     * Returns at once, with no callback and no dialog, when activity is null. Otherwise the dialog
     * is shown from the calling thread before the worker starts.
     */
    public void glideDownLoadNetPhoto(final Activity activity, final String photoURL, final InterfaceManage.CallBackCommon callBackCommon) {
        if (activity==null)return;
        final Dialog mLoadingDialog = DialogUtils.showLoadingDialog(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Stays empty unless the copy succeeds; the empty string is the failure signal
                    // every error branch passes to the callback.
                    String downLoadImagePath = "";
                    // Integer.MIN_VALUE requests the original image size
                    File file = (File) Glide.a(activity)
                            .a(photoURL)
                            .b(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // getFolderName is called separately for the folder and for the file name, so
                    // the two timestamps can differ, e.g. folder 0312143005123 holding file
                    // 0312143005124.jpg.
                    File dir = new File(PathManagerBase.SDCARD_PHOTO_PATH + getFolderName() + "/");
                    // If the folder cannot be created, opening the output stream in CopySDCardFile
                    // throws and the empty-string branch runs.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File outFile = new File(dir, getFolderName() + ".jpg");

                    // Zero means the whole file was copied; -1 means any exception while opening,
                    // reading or writing.
                    int ret = CopySDCardFile(file, outFile);
                    if (ret == 0) {
                        downLoadImagePath = outFile.getAbsolutePath();
                        Log.d("cloudCheck", " -> downLoadImagePath " + downLoadImagePath);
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
                    // Reached by exceptions from the fetch, the folder setup or the callback
                    // itself; a callback that throws on success is therefore called a second time,
                    // with "".
                    e.printStackTrace();
                    Log.e("cloudCheck", " ->downLoadImage " + e.getMessage());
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
        }).start();
    }


    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception yields -1 instead of
     * propagating, so the caller only branches on the return code.
     */
    private int CopySDCardFile(File file, File outFile) {
        try {
            InputStream inputStream = new FileInputStream(file);
            OutputStream outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0)
                outputStream.write(buffer, 0, len);
            inputStream.close();
            outputStream.close();

        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    /**
     * Formats the current local time as MMddHHmmssSSS, e.g. 12 March 14:30:05.123 gives
     * "0312143005123".
     */
    public String getFolderName() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmssSSS");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);

        return str;
    }
}
