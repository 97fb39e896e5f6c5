/*
 * Copies a local image or video file into the shared DCIM/DSC album so gallery apps can show it.
 * addToAlbum picks a route by platform level. Before Android Q, it copies the file straight into
 * the external storage DCIM/DSC folder, asks the media scanner to index it, and judges success by
 * comparing file sizes. From Q on, it guesses a MIME type from the file extension, inserts a
 * MediaStore row under DCIM/DSC/ and streams the file's bytes into that row. No state is kept
 * between calls.
 */
package com.lanvitor.android.marketing.tangramcore.router;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AlbumUtils {
    /**
     * Returns false for a null path, or on Q and later when the extension maps to neither an image
     * nor a video MIME type.
     */
    public static boolean addToAlbum(Context context, String path) {
        boolean succeed = true;
        if (path == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            moveVideoToDCIM(context, path);
            File source = new File(path);
            File copied = new File(Environment.getExternalStorageDirectory() + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator + "DSC" + File.separator, source.getName());
            // Success means the copy exists with the same byte length as the source; the media
            // scan started earlier runs asynchronously, so the file may not be indexed yet.
            return copied.exists() && copied.length() == source.length();
        }
        File file = new File(path);
        String title = file.getName();
        String fileName;
        // The display name drops only the last extension, so "clip.mp4" becomes "clip" and
        // "a.tar.gz" becomes "a.tar".
        if (title.lastIndexOf(".") != -1) {
            fileName = title.substring(0, title.lastIndexOf("."));
        } else {
            fileName = title;
        }
        ContentValues contentValues = new ContentValues();
        // The MIME type comes only from the extension, so "clip.mp4" gives "video/mp4", and a file
        // without a known extension yields null.
        String mimeType = getSupposablyMime(path);
        Uri url;
        if (mimeType != null && mimeType.startsWith("image/")) {
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.Images.Media.TITLE, title);
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/DSC/");
            url = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType != null && mimeType.startsWith("video/")) {
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.Video.Media.TITLE, title);
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/DSC/");
            url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            // This return happens before any MediaStore row is inserted.
            return false;
        }

        ContentResolver contentResolver = context.getContentResolver();
        // If insert returns null, no output stream is opened and no bytes are copied.
        Uri insertUri = contentResolver.insert(url, contentValues);
        BufferedInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(path));
            if (insertUri != null) {
                outputStream = contentResolver.openOutputStream(insertUri);
            }
            if (outputStream != null) {
                // The last read may fill only part of the buffer, so each write uses len rather
                // than the buffer size.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            }
        } catch (IOException e) {
            succeed = false;
        } finally {
            // Both streams are closed whether or not copying failed; an error while closing is
            // only logged and does not change the result.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return succeed;
    }

    /**
     * Copies in 1 KB chunks and overwrites any existing file at newPath; any exception, including
     * a missing source, yields false.
     */
    private static boolean copyFile(String oldPath, String newPath) {
        try {
            FileInputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
            inStream.close();
            fs.flush();
            fs.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getSupposablyMime(String url) {
        String ret = null;
        MimeTypeMap map = MimeTypeMap.getSingleton();
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(ext)) {
            ret = map.getMimeTypeFromExtension(ext);
        }
        return ret;
    }

    /**
     * Copies rather than moves: the source file stays in place, and any kind of file is handled,
     * not only video.
     */
    private static void moveVideoToDCIM(Context context, String videoPath) {
        File file = new File(videoPath);

        File dcimDir = new File(Environment.getExternalStorageDirectory()
               + File.separator + Environment.DIRECTORY_DCIM + File.separator
                + "DSC" + File.separator);

        if (!dcimDir.exists()) {
            // The mkdirs result is not checked; if the folder still cannot be made, copyFile fails
            // and no scan is requested.
            dcimDir.mkdirs();
        }

        File newFile = new File(dcimDir, file.getName());
        if (copyFile(file.getAbsolutePath(), newFile.getAbsolutePath())) {
            // A scan is requested only after a successful copy; the completion callback does
            // nothing, so the caller is not told when indexing finishes.
            MediaScannerConnection.scanFile(context, new String[]{
                            newFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }
}
