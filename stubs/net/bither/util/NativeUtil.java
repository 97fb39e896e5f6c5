/*
 * Stand-in for net.bither.util.NativeUtil (a libjpeg compressor that no registry serves): the
 * bitmap is written as a JPEG through Bitmap.compress instead of the native library.
 */
package net.bither.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {

    private static final int QUALITY = 50;

    /** Writes the bitmap to filePath as a JPEG; false when it can't be written. */
    public static boolean compressBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }
}
