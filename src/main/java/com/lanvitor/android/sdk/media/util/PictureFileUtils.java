package com.lanvitor.android.sdk.media.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where downloaded and copied media files go.
 */
public class PictureFileUtils {

    /**
     * Makes sure the folder exists and returns the path of fileName in it; without a folder the
     * app's own pictures folder is used.
     */
    public static String createDir(Context context, String fileName, String directoryPath) {
        File dir;
        if (TextUtils.isEmpty(directoryPath)) {
            // The app's external files folder can be null when shared storage is not available;
            // the internal files folder is used then.
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
        } else {
            dir = new File(directoryPath);
        }
        if (!dir.exists()) {
            // Parent folders are made as well.
            dir.mkdirs();
        }
        // Only the path is returned; the file itself is not created.
        return new File(dir, fileName).getAbsolutePath();
    }

    /** Copies the file; a failure to read or write is thrown. */
    public static void copyFile(String sourcePath, String destPath) throws IOException {
        // Opening the output truncates it, so a destination equal to the source ends up empty.
        // Both streams are closed on every path.
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
