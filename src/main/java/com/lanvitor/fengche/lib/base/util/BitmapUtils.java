package com.lanvitor.fengche.lib.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the camera's pictures as JPEG files in the app's picture folder and returns their paths.
 */
public class BitmapUtils {
    private final Context mContext;

    public BitmapUtils(Context context) {
        mContext = context;
    }

    private File newPictureFile() {
        File dir = mContext.getExternalFilesDir("Pictures");
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is used instead.
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "Pictures");
        }
        // The result is ignored. A missing folder shows up as an IOException in the save and a
        // null return.
        dir.mkdirs();
        // The nanosecond part keeps apart two pictures saved in the same millisecond, as
        // IMG_<millis>_<nanos mod 1000>.jpg.
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
    }

    /** Writes the JPEG data that the camera took; null when it can't be written. */
    public String savePicture(byte[] data) {
        File file = newPictureFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bitmap as a JPEG; null when it can't be written. */
    public String savePicture(Bitmap bitmap) {
        File file = newPictureFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
