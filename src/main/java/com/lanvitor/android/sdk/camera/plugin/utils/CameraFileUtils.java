package com.lanvitor.android.sdk.camera.plugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the camera's pictures are written.
 */
public class CameraFileUtils {

    /**
     * A JPEG file named after the given name in the app's picture folder; null when the folder
     * can't be made.
     */
    public static File getOutputPicFile(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir gives null when shared storage isn't available; internal storage
            // is used instead.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // An existing folder is used as it is; only a failed mkdirs gives null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The same name gives the same file, so a later write replaces the earlier picture.
        return new File(dir, name + ".jpg");
    }

    /**
     * Saves a taken photo under DCIM/Camera; returns its path, or null when it can't be written.
     */
    public static String savePhoto(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Named by millisecond time: two saves in the same millisecond write to one file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return saveBitmapFile(photo, file) ? file.getAbsolutePath() : null;
    }

    public static boolean saveBitmapFile(Bitmap bitmap, File file) {
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 is the highest JPEG quality and gives the largest file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only a regular file is deleted; a folder or a missing path gives false.
        return file.isFile() && file.delete();
    }
}
