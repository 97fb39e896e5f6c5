package com.lanvitor.android.sdk.cuckoo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for Cuckoo's folders: screenshots saved as PNG, folders made and emptied.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        // A plain file already at the path gives false and is left alone.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return path != null && !path.isEmpty() && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted; a directory is never deleted here and gives false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /** Deletes what the folder holds, sub-folders too, and keeps the folder. */
    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(new File(dirPath));
    }

    private static boolean deleteAllInDir(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory, which counts as nothing
        // to delete.
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // A sub-folder is emptied first, since File.delete fails on a folder that still
                // holds files. The &= keeps going after a failure, so the result is false if any
                // delete failed.
                ok &= deleteAllInDir(file) && file.delete();
            } else {
                ok &= file.delete();
            }
        }
        return ok;
    }

    /**
     * Writes the bitmap as a PNG with a time-stamped name into dir; returns its path, or "" if it
     * could not be written.
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        if (bitmap == null || !createOrExistsDir(dir)) {
            return "";
        }
        // Named by the current time in milliseconds.
        File file = new File(dir, "cuckoo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            CommonUtils.log("图片保存失败: " + e.getMessage());
            return "";
        }
    }

    /** Puts the bitmap into the system gallery. */
    public static String saveBitmapToAlbum(Bitmap bitmap) {
        // Returns the new image's URI as text, or null if the gallery did not store it.
        return MediaStore.Images.Media.insertImage(Cuckoo.getApplication().getContentResolver(),
                bitmap, "cuckoo_" + System.currentTimeMillis(), "");
    }

    /**
     * True if the app may write to storage; otherwise asks for it, and the activity's
     * onRequestPermissionsResult gets requestCode.
     */
    public static boolean requestWritePermission(Activity activity, int requestCode) {
        // Below M the permission comes with the install; from Q on it is not asked for and true is
        // returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer arrives later, so false means "not granted yet", not "refused".
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }
}
